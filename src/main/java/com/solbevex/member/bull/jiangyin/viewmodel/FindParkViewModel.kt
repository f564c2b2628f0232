/*
 * Loads a park list for search, choosing between the bookable-park repository and the general park
 * repository. Both results land in the same _parkList, so observers cannot tell which source
 * filled it.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.BookParkRepository
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

class FindParkViewModel : BaseViewModel() {

    private val parkRepository = ParkRepository()
    private val bookParkRepository = BookParkRepository()

    private val _parkList = MutableLiveData<Resource<List<ApiParkBO>>>()
    val parkList : LiveData<Resource<List<ApiParkBO>>>
        get() = _parkList

    fun loadParkList(searchKey: String, isBook: Boolean) {
        val branchId = getBranchId()
        val latitude = getLatitude()
        val longitude = getLongitude()

        // The two repositories take the same values in different orders: the booking call puts
        // branchId first, while the general call puts latitude and longitude first.
        val ob = if (isBook) {
            bookParkRepository.getBookParkList(branchId, searchKey, latitude, longitude)
        } else {
            parkRepository.getParkList(latitude, longitude, branchId, searchKey)
        }

        invoke(ob, _parkList)
    }

}

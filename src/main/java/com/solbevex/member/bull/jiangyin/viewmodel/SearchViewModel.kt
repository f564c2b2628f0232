/*
 * Searches parks by keyword through ParkRepository and exposes the matches read-only as
 * searchList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiCarParkSupBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

class SearchViewModel : BaseViewModel() {

    private val parkRepository = ParkRepository()

    private val _searchList = MutableLiveData<Resource<List<ApiCarParkSupBO>>>()
    val searchList: LiveData<Resource<List<ApiCarParkSupBO>>>
        get() = _searchList

    /** The parks and places matching the keyword, nearest to the stored location first. */
    fun search(searchKey: String) {
        // Besides the keyword, the request carries the base class's latitude, longitude and branch
        // id, read at call time. Each search sends a new request.
        invoke(parkRepository.searchCarPark(searchKey, getLatitude(), getLongitude(), getBranchId()), _searchList)
    }
}

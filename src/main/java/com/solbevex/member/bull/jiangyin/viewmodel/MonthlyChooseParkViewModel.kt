/*
 * Loads the parks offered for monthly parking near the user's location, optionally narrowed by a
 * search key, and publishes loading, result and error through one live data. The branch and
 * coordinates are not declared here and are read from outside the class.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.MonthlyParkRepository

import io.reactivex.functions.Consumer

class MonthlyChooseParkViewModel: BaseViewModel() {
    private val monthlyParkRepository = MonthlyParkRepository()

    private val _parkList = MutableLiveData<Resource<List<ApiParkBO>>>()
    val parkList: LiveData<Resource<List<ApiParkBO>>>
        get() = _parkList

    /**
     * searchKey defaults to null and goes to the repository unchanged.
     */
    fun loadParkList(searchKey: String? = null) {
        // Copying these into locals lets the null check below smart-cast them, and each value is
        // read once for the whole call.
        val branchId = branchId
        val latitude = latitude
        val longitude = longitude
        // Nothing is requested, and no loading posted, until a location is known
        if (latitude != null && longitude != null) {
            loading(_parkList)
            monthlyParkRepository.getMonthlyParkList(branchId, latitude, longitude, searchKey).xsubscribe(
                    Consumer { list ->
                        success(_parkList, list)
                    }, Consumer {
                error(_parkList, it)
            })
        }
    }
}

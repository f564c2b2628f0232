package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.MonthlyRepository

/**
 * ChooseMonthlyParkActivity: the parks where a monthly card can be opened, near the member's location.
 */
class ChooseMonthlyParkViewModel : BaseViewModel() {
    private val monthlyRepository = MonthlyRepository()

    private val _parkList = MutableLiveData<Resource<List<ApiParkBO>>>()
    val parkList: LiveData<Resource<List<ApiParkBO>>>
        get() = _parkList

    /** Nothing is requested until a location is known. */
    fun loadParkList(searchKey: String?) {
        val latitude = latitude
        val longitude = longitude
        if (latitude != null && longitude != null) {
            invoke(monthlyRepository.getMonthlyParkList(branchId, latitude, longitude, searchKey), _parkList)
        }
    }
}

/*
 * Backs a screen that lists the user's cars and, for a chosen plate, that plate's monthly parking
 * records. The two loads are independent: each posts a loading state to its own live data and then
 * its result or failure, so one can finish or fail without touching the other. Cars come from the
 * car-management repository and records from the monthly repository.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.CarManageRepository
import com.solbevex.member.bull.jiangyin.repository.MonthlyRepository

import io.reactivex.functions.Consumer

class MonthlyServiceViewModel: BaseViewModel() {
    private val carManageRepository = CarManageRepository()
    private val monthlyRepository = MonthlyRepository()

    private val _carList = MutableLiveData<Resource<List<ApiCarManageBO>>>()
    val carList: LiveData<Resource<List<ApiCarManageBO>>>
        get() = _carList

    private val _monthlyParking = MutableLiveData<Resource<List<ApiMonthlyParkingBO>>>()
    val monthlyParking: LiveData<Resource<List<ApiMonthlyParkingBO>>>
        get() = _monthlyParking

    fun loadCarList() {
        loading(_carList)
        carManageRepository.getCarList().xsubscribe(
                Consumer { list ->
                    success(_carList, list)
                }, Consumer {
            error(_carList, it)
        })
    }

    /**
     * Only the given plate's records are requested. A later call for another plate reports into
     * the same live data as the earlier one.
     */
    fun loadMonthlyParkingList(plate: String) {
        loading(_monthlyParking)
        monthlyRepository.getMonthlyParkingList(plate).xsubscribe(
                Consumer { list ->
                    success(_monthlyParking, list)
                }, Consumer {
            error(_monthlyParking, it)
        })
    }
}

/*
 * Fetches the user's cars from the monthly-park repository so one can be picked. It posts a
 * loading state first, then either the list or the error, all into one live data.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.MonthlyParkRepository

import io.reactivex.functions.Consumer

class MonthlyChoosePlateViewModel: BaseViewModel() {
    private val monthlyParkRepository = MonthlyParkRepository()

    private val _carList = MutableLiveData<Resource<List<ApiCarManageBO>>>()
    val carList: LiveData<Resource<List<ApiCarManageBO>>>
        get() = _carList

    fun loadCarList() {
        loading(_carList)
        // The first consumer hands the list to success and the second hands the failure to error,
        // both on the same live data.
        monthlyParkRepository.getCarList().xsubscribe(
                Consumer { list ->
                    success(_carList, list)
                }, Consumer {
            error(_carList, it)
        })
    }
}

/*
 * Fetches the monthly plans a park offers for one plate and exposes them read-only as planList.
 * The writable MutableLiveData stays private, so only this view model posts to it.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.MonthlyRepository

/**
 * ChooseMonthlyPlanActivity: the monthly plans of a park for the plate.
 */
class ChooseMonthlyPlanViewModel : BaseViewModel() {
    private val monthlyRepository = MonthlyRepository()

    private val _planList = MutableLiveData<Resource<List<ApiMonthlyPlanBO>>>()
    val planList: LiveData<Resource<List<ApiMonthlyPlanBO>>>
        get() = _planList

    fun loadPlanList(parkId: Long, plate: String) {
        // Park and plate both go to the repository. The base class's invoke is given that call
        // with _planList as its target.
        invoke(monthlyRepository.getMonthlyPlanList(parkId, plate), _planList)
    }
}

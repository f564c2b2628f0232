package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.MonthlyRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import java.util.Date

/**
 * OpenMonthlyActivity: the start days of the chosen plan for the plate, and opening (paying for) the plan.
 */
class OpenMonthlyViewModel : BaseViewModel() {
    private val monthlyRepository = MonthlyRepository()

    private val _startDayList = MutableLiveData<Resource<List<Date>>>()
    val startDayList: LiveData<Resource<List<Date>>>
        get() = _startDayList

    fun loadStartDay(planId: Long, plate: String) {
        invoke(monthlyRepository.getStartDay(planId, plate), _startDayList)
    }

    private val _envOpenMonthlyPlan = MutableLiveData<Resource<ApiPayResultBO>>()
    val envOpenMonthlyPlan: LiveData<Resource<ApiPayResultBO>>
        get() = _envOpenMonthlyPlan

    /** The payment chosen for the last open(), handed to PayAgent with its answer. */
    var lastPaymentVO: PaymentVO? = null

    fun open(planId: Long, plate: String, startDate: Long, mark: String, paymentVO: PaymentVO) {
        lastPaymentVO = paymentVO
        invoke(monthlyRepository.openMonthlyService(planId, plate, mark, startDate, paymentVO.bankCardBo?.id), _envOpenMonthlyPlan)
    }
}

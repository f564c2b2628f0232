/*
 * Drives the monthly-plan purchase screen with three independent requests, each with its own live
 * data: the detail of one car park, opening a plan, and the most recent active monthly card for a
 * park and plate. Only the detail load posts a loading state first. Opening goes through the base
 * class's invoke, and the last-card load posts only its result or error. The payment choice of the
 * latest open call is kept on the instance.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.MonthlyParkRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import io.reactivex.functions.Consumer

class MonthlyParkAddViewModel : BaseViewModel() {
    private val monthlyParkRepository = MonthlyParkRepository()

    private val _monthlyParkDetail = MutableLiveData<Resource<ApiMonthlyParkBO>>()
    val monthlyParkDetail: LiveData<Resource<ApiMonthlyParkBO>>
        get() = _monthlyParkDetail

    fun loadMonthlyParkDetail(carParkId: Long) {
        loading(_monthlyParkDetail)
        monthlyParkRepository.getMonthlyParkDetail(carParkId).xsubscribe(
                Consumer { bo ->
                    success(_monthlyParkDetail, bo)
                }, Consumer {
            error(_monthlyParkDetail, it)
        })
    }

    private val _envOpenMonthlyPlan = MutableLiveData<Resource<ApiPayResultBO>>()
    val envOpenMonthlyPlan: LiveData<Resource<ApiPayResultBO>>
        get() = _envOpenMonthlyPlan

    /**
     * This is set before the request starts, so it holds the payment of the latest open call even
     * while that request runs. It is null until open is first called.
     */
    var lastPaymentVO: PaymentVO? = null
    fun open(planId: Long, plate: String, startDate: Long, mark: String, paymentVO: PaymentVO, testFlag: Boolean?) {
        lastPaymentVO = paymentVO
        // The repository takes mark before startDate, the reverse of this method's order. The card
        // id is null when the payment has no bank card.
        invoke(monthlyParkRepository.openMonthlyService(planId, plate, mark, startDate, paymentVO.bankCardBo?.id, testFlag), _envOpenMonthlyPlan)
    }

    private val _lastActiveMonthlyCard = MutableLiveData<Resource<ApiMonthlyParkingBO>>()
    val lastActiveMonthlyCard: LiveData<Resource<ApiMonthlyParkingBO>>
        get() = _lastActiveMonthlyCard

    fun loadLastActiveMonthlyCard(carParkId: Long, numberPlate: String) {
        // No loading state is posted here, so observers only see the success or the error.
        monthlyParkRepository.getLastActiveMonthlyCard(carParkId, numberPlate).xsubscribe(
                Consumer { bo ->
                    success(_lastActiveMonthlyCard, bo)
                }, Consumer {
            error(_lastActiveMonthlyCard, it)
        })
    }
}

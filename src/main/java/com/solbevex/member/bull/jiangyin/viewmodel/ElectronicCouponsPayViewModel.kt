/*
 * Drives paying an order with electronic coupons: it loads the balance, submits the payment and
 * fetches an advert for after the payment, each into its own LiveData. The balance and payment
 * repositories are made per view model, while the advert repository is looked up in the base
 * class's model list and is created and registered only when it is absent.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.InitImgBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.AppRepository
import com.solbevex.member.bull.jiangyin.repository.MoneyRepository
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

import java.math.BigDecimal

class ElectronicCouponsPayViewModel : BaseViewModel() {

    private val moneyRepository = MoneyRepository()
    private val parkRepository = ParkRepository()

    private val _electronicBalance = MutableLiveData<Resource<BigDecimal>>()

    fun getElectronicBalance(): LiveData<Resource<BigDecimal>> {
        return _electronicBalance
    }

    private val _payResult = MutableLiveData<Resource<Any>>()

    fun getPayResult(): LiveData<Resource<Any>> {
        return _payResult
    }

    val paySuccessAdData = MutableLiveData<Resource<InitImgBO>>()

    /**
     * 获取电子券余额
     */
    fun loadElectronicBalance() {
        invoke(moneyRepository.getMyElectronicBalance(), _electronicBalance)
    }

    fun electronicCouponPay(orderCode: String, prePrice: Int) {
        invoke(parkRepository.electronicCouponPay(orderCode, prePrice), _payResult)
    }

    fun paySuccessAd(type: Int) {
        // Reuses an AppRepository already in getModelList. Otherwise it creates one by reflection,
        // adds it to the list and routes its errors to the view model's error LiveData, so a later
        // call finds that same instance.
        val appRepository = getModelList().find {
            it is AppRepository
        } ?: AppRepository::class.java.newInstance().also {
            getModelList().add(it)
            it.setModelErrorLiveData(getViewModelErrorLiveData())
        }
        // find returns the list's element type, so this cast smart-casts the val and lets the next
        // line call getAdvertUsingGET.
        appRepository as AppRepository
        invoke(appRepository.getAdvertUsingGET(type), paySuccessAdData)
    }
}

package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiPayAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.MoneyRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import java.math.BigDecimal

/**
 * 充值 (RechargeActivity): the preset amounts of the member's branch, and a recharge through a pay channel,
 * whose answer the screen hands to that channel (PayAgent).
 */
class RechargeViewModel : BaseViewModel() {

    private val moneyRepository = MoneyRepository()

    private val _payAmountList = MutableLiveData<Resource<List<ApiPayAmountBO>?>>()
    val payAmountList: LiveData<Resource<List<ApiPayAmountBO>?>>
        get() = _payAmountList

    private val _payResult = MutableLiveData<Resource<ApiPayResultBO?>>()
    val payResult: LiveData<Resource<ApiPayResultBO?>>
        get() = _payResult

    /** The channel and the amount of the last recharge asked for. */
    var lastPaymentVO: PaymentVO? = null
    var lastPayAmount: BigDecimal? = null

    fun loadPayAmountList() {
        invoke(moneyRepository.getPayAmountList(getBranchId()), _payAmountList)
    }

    fun recharge(bizIds: String?, bizType: Int?, amount: BigDecimal, paymentMark: String, payment: PaymentVO) {
        lastPaymentVO = payment
        lastPayAmount = amount
        loading(_payResult)
        invoke(moneyRepository.recharge(bizIds, bizType, payment.bankCardBo?.id?.toString(), amount, paymentMark), _payResult)
    }
}

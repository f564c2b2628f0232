package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.PayRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import java.math.BigDecimal

/**
 * The payment channels offered to the member (RechargeFragment, PaymentBottomDialog).
 */
class PaymentViewModel : BaseViewModel() {

    private val payRepository = PayRepository()

    private val _payments = MutableLiveData<Resource<MutableList<PaymentVO>>>()
    val payments: LiveData<Resource<MutableList<PaymentVO>>>
        get() = _payments

    /**
     * With an amount, the balances that fall short of it leave their channel disabled.
     */
    fun loadPayments(amount: BigDecimal?) {
        invoke(payRepository.getPayments(amount), _payments)
    }
}

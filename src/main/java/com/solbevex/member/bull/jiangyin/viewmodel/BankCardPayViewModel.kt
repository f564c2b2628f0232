/*
 * Holds the result of confirming a bank card payment for the screen to observe. confirm first
 * marks _confirmResult as loading. It then hands PayRepository.confirmBankCardPay and that same
 * LiveData to BaseViewModel.invoke, and authResult-style observers read it through the read-only
 * confirmResult.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.PayRepository

/**
 * Confirms a bank card payment with the SMS code (BankCardPayActivity).
 */
class BankCardPayViewModel : BaseViewModel() {

    private val payRepository = PayRepository()

    private val _confirmResult = MutableLiveData<Resource<Any>>()
    val confirmResult: LiveData<Resource<Any>>
        get() = _confirmResult

    fun confirm(sn: String?, verifyCode: String, cardId: String?) {
        loading(_confirmResult)
        invoke(payRepository.confirmBankCardPay(sn, verifyCode, cardId), _confirmResult)
    }
}

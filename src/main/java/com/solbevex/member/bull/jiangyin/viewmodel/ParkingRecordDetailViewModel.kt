/*
 * Loads one parking record by its order code and pays for it, with parkingRecord and payResult as
 * two separate Resource LiveData. payOrder stores the chosen payment in lastPaymentVO before
 * sending, so the screen can read it back when payResult answers. Paying does not reload the
 * record.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository
import com.solbevex.member.bull.jiangyin.repository.ParkingRecordRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

/**
 * One parking record, and paying what it owes.
 */
class ParkingRecordDetailViewModel : BaseViewModel() {

    private val parkingRecordRepository = ParkingRecordRepository()
    private val parkRepository = ParkRepository()

    private val _parkingRecord = MutableLiveData<Resource<ApiParkingRecordBO>>()
    val parkingRecord: LiveData<Resource<ApiParkingRecordBO>>
        get() = _parkingRecord

    private val _payResult = MutableLiveData<Resource<ApiPayResultBO>>()
    val payResult: LiveData<Resource<ApiPayResultBO>>
        get() = _payResult

    /** The channel of the last payment, for PayAgent. */
    var lastPaymentVO: PaymentVO? = null

    fun loadParkingRecordDetail(orderCode: String) {
        invoke(parkingRecordRepository.getParkingRecordDetail(orderCode), _parkingRecord)
    }

    fun payOrder(orderCode: String, mark: String, paymentVO: PaymentVO) {
        lastPaymentVO = paymentVO
        // loading is called on _payResult before the request, whereas loadParkingRecordDetail goes
        // straight to invoke.
        loading(_payResult)
        // The card id is null when the payment has no bank card. The mark comes from the caller,
        // not the payment. The last two arguments, which PayOrderViewModel fills with an out trade
        // number and a coupon id, stay null.
        invoke(parkRepository.payOrder(orderCode, mark, paymentVO.bankCardBo?.id?.toString(), null, null), _payResult)
    }
}

/*
 * Pages the member's parking records through PageViewModel, which supplies ltTime and isFirst, and
 * pays several records at once. load reads status and type as they stand at call time, so the
 * screen sets them before the first page. payRecords keeps the chosen payment in lastPaymentVO
 * before sending, so it can be read back when payResult answers.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkingRecordRepository
import com.solbevex.member.bull.jiangyin.vo.ParkingRecordVO
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

/**
 * The member's parking records of a status (2: unpaid, 1: finished), paged by comeTime; paying ticked records.
 */
class ParkingRecordViewModel : PageViewModel() {

    var status: Int = 2
    /**
     * Starts null and is passed to the repository unchanged.
     */
    var type: Int? = null

    private val parkingRecordRepository = ParkingRecordRepository()

    private val _parkingRecordList = MutableLiveData<PageResource<List<ParkingRecordVO>>>()
    val parkingRecordList: LiveData<PageResource<List<ParkingRecordVO>>>
        get() = _parkingRecordList

    private val _payResult = MutableLiveData<Resource<ApiPayResultBO>>()
    val payResult: LiveData<Resource<ApiPayResultBO>>
        get() = _payResult

    /** The channel of the last payment, for PayAgent. */
    var lastPaymentVO: PaymentVO? = null

    override fun load(ltTime: Long?, isFirst: Boolean) {
        // A change to status or type only takes effect on the next load call.
        invoke(parkingRecordRepository.getParkingRecordList(status, type, ltTime), _parkingRecordList, isFirst)
    }

    /** Pays the records together through the channel. */
    fun payRecords(records: List<ParkingRecordVO>, paymentVO: PaymentVO) {
        lastPaymentVO = paymentVO
        loading(_payResult)
        // Only each record's orderCode is sent, in the list's order. The mark comes from the
        // payment, and the card id is null when the payment has no bank card.
        invoke(parkingRecordRepository.payRecords(records.map { it.orderCode }, paymentVO.mark,
            paymentVO.bankCardBo?.id?.toString()), _payResult)
    }
}

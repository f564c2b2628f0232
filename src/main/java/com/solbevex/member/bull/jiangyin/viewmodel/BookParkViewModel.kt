/*
 * Gathers the LiveData behind booking a space: the booking rule for the current branch, the plates
 * that can be booked, a park's reserve durations, the booking request with its payment result, and
 * one booking's detail. Each load hands a BookParkRepository call and its LiveData to invoke. Only
 * loadBookRule and bookPark mark their LiveData as loading first. bookPark stores the chosen
 * channel in lastPaymentVO before sending, so it is at hand when envBookPark reports back.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiBookParkSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPreordainDurationBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.BookParkRepository
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

/**
 * Booking a space: the bookable plates, the rule, a park's reserve durations, the booking with its payment,
 * and the booking made (BookParkActivity, ChooseBookParkArrivalTimeActivity, BookParkSuccessActivity).
 */
class BookParkViewModel : BaseViewModel() {

    private val bookParkRepository = BookParkRepository()

    private val _envBookPark = MutableLiveData<Resource<ApiPayResultBO>>()
    val envBookPark: LiveData<Resource<ApiPayResultBO>>
        get() = _envBookPark

    private val _plateList = MutableLiveData<Resource<MutableList<ApiPlateBO>>>()
    val plateList: LiveData<Resource<MutableList<ApiPlateBO>>>
        get() = _plateList

    private val _bookRule = MutableLiveData<Resource<String>>()
    val bookRule: LiveData<Resource<String>>
        get() = _bookRule

    private val _durationList = MutableLiveData<Resource<List<ApiPreordainDurationBO>>>()
    val durationList: LiveData<Resource<List<ApiPreordainDurationBO>>>
        get() = _durationList

    private val _bookRecord = MutableLiveData<Resource<ApiBookRecordBO>>()
    val bookRecord: LiveData<Resource<ApiBookRecordBO>>
        get() = _bookRecord

    /** The channel of the last booking's payment, for PayAgent. */
    var lastPaymentVO: PaymentVO? = null

    fun loadBookRule() {
        loading(_bookRule)
        // The branch is read at call time, so a branch change takes effect on the next load.
        invoke(bookParkRepository.getBookRule(getBranchId()), _bookRule)
    }

    fun loadBookPlateList() {
        invoke(bookParkRepository.getBookPlateList(), _plateList)
    }

    fun loadDurationList(parkId: Long) {
        invoke(bookParkRepository.getDurationList(parkId), _durationList)
    }

    fun bookPark(vo: ApiBookParkSaveVO, paymentVO: PaymentVO) {
        lastPaymentVO = paymentVO
        // cardId comes only from a bank card channel. Any other channel sets it to null,
        // overwriting whatever the caller had put on vo.
        vo.cardId = paymentVO.bankCardBo?.id
        loading(_envBookPark)
        invoke(bookParkRepository.bookPark(vo), _envBookPark)
    }

    fun loadBookRecord(id: Long) {
        invoke(bookParkRepository.getBookRecordDetail(id), _bookRecord)
    }
}

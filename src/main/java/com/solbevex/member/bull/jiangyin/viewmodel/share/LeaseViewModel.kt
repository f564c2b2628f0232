/*
 * Drives the lease flow: it loads the user's plates, computes the shared-parking price for a
 * booking, and submits payment. Each result is exposed as its own Resource LiveData. Plates are
 * converted to PlateVO with BeanUtils.copy before publishing, while pricing and payment go through
 * the base invoke.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.bean.ApiPayShareOrderSaveBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSharedCalculateAmountBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository
import com.solbevex.member.bull.jiangyin.utils.BeanUtils
import com.solbevex.member.bull.jiangyin.vo.PaymentVO
import com.solbevex.member.bull.jiangyin.vo.PlateVO

import io.reactivex.functions.Consumer

class LeaseViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    /**
     * Holds the payment choice from the latest paySharedOrder call so it can be read when
     * payResult arrives. It is null before any payment, and each new call overwrites it.
     */
    var lastPaymentVO: PaymentVO? = null

    private val _plateList = MutableLiveData<Resource<List<PlateVO>>>()

    private val _envPayOrder = MutableLiveData<Resource<ApiPayResultBO>>()

    private val _calAmount = MutableLiveData<Resource<ApiSharedCalculateAmountBO>>()

    val plateList: LiveData<Resource<List<PlateVO>>>
        get() = _plateList

    val payResult: LiveData<Resource<ApiPayResultBO>>
        get() = _envPayOrder

    val calAmount: LiveData<Resource<ApiSharedCalculateAmountBO>>
        get() = _calAmount

    fun loadPlateList() {
        // LiveData.setValue must run on the main thread, which holds here and in the callbacks
        // below only if xsubscribe delivers on it.
        _plateList.setValue(Resource.loading())
        shareParkRepository.getPlateList().xsubscribe(Consumer {
            _plateList.setValue(Resource.success(BeanUtils.copy(it, PlateVO::class.java)))
        }, Consumer {
            // On error the stack trace is printed, and the throwable plus its message, which may
            // be null, go into the error Resource.
            it.printStackTrace()
            _plateList.setValue(Resource.error(it.message, it))
        })
    }

    fun paySharedOrder(apiPayShareOrderSaveBO: ApiPayShareOrderSaveBO, paymentVO: PaymentVO) {
        // The payment choice is stored before the request starts, so it is already set whenever
        // the result is observed.
        lastPaymentVO = paymentVO
        invoke(shareParkRepository.paySharedOrder(apiPayShareOrderSaveBO), _envPayOrder)
    }

    fun calAmount(carParkId: Long, bookType: Int, bookBeginTime: String, bookAmount: Double, lotCode: String?) {
        // Only the branch id is added from the base class; the other arguments, including a null
        // lotCode, are forwarded unchanged.
        val branchId = this.getBranchId()
        val resultM = shareParkRepository.calAmount(branchId, carParkId, bookType, bookBeginTime, bookAmount, lotCode)
        invoke(resultM, _calAmount)
    }

}

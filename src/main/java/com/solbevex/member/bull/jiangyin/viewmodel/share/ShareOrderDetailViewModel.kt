/*
 * Loads the detail of one share order, identified by its pay-log id within the current branch, and
 * publishes it through orderDetail.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class ShareOrderDetailViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _orderDetail = MutableLiveData<Resource<ApiShareOrderBO>>()

    val orderDetail: LiveData<Resource<ApiShareOrderBO>>
        get() = _orderDetail

    /**
     * The branch id is read from the base class at call time, and no loading state is set before
     * invoke.
     */
    fun loadOrderDetail(payLogId: Long) {
        val branchId = this.getBranchId()
        invoke(shareParkRepository.findOneDetail(branchId, payLogId), _orderDetail)
    }

}

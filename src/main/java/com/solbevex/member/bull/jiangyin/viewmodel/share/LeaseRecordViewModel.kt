/*
 * Pages through share orders for the current branch. PageViewModel calls load, and this class
 * supplies the repository request and the LiveData that receives each page.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class LeaseRecordViewModel : PageViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _orderList = MutableLiveData<PageResource<List<ApiShareOrderBO>>>()

    val orderList: LiveData<PageResource<List<ApiShareOrderBO>>>
        get() = _orderList

    /**
     * ltTime may be null and is forwarded to findListNoParams as given. isFirst goes to invoke
     * together with the result LiveData.
     */
    override fun load(ltTime: Long?, isFirst: Boolean) {
        val branchId = this.getBranchId()
        invoke(shareParkRepository.findListNoParams(branchId, ltTime), _orderList, isFirst)
    }

}

/*
 * Fetches the user's verification result from ShareParkRepository.verifyUser and exposes it as
 * verifyUserRes through the base invoke helper.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class ImproveInfoViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _verifyUserRes = MutableLiveData<Resource<ApiVerifyUserBO>>()

    val verifyUserRes: LiveData<Resource<ApiVerifyUserBO>>
        get() = _verifyUserRes

    /**
     * Each call issues a fresh verifyUser request, and every result is routed to the same
     * LiveData.
     */
    fun loadVerifyUserRes() {
        invoke(shareParkRepository.verifyUser(), _verifyUserRes)
    }

}

/*
 * Backs the shared park detail screen with three independent requests: the park, the member's info
 * and the user verification. Each posts to its own Resource LiveData, exposed read-only, and the
 * class imposes no order between them.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.AccountRepository
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

/**
 * The shared park's detail, the member's info and the member's leasing eligibility (ShareParkDetailActivity).
 */
class ShareParkDetailViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val accountRepository = AccountRepository()

    private val _parkDetail = MutableLiveData<Resource<ApiShareParkBO>>()

    private val _userInfo = MutableLiveData<Resource<ApiUserInfoBO>>()

    private val _verifyUserRes = MutableLiveData<Resource<ApiVerifyUserBO>>()

    val parkDetail: LiveData<Resource<ApiShareParkBO>>
        get() = _parkDetail

    val userInfo: LiveData<Resource<ApiUserInfoBO>>
        get() = _userInfo

    val verifyUserRes: LiveData<Resource<ApiVerifyUserBO>>
        get() = _verifyUserRes

    fun loadParkDetail(parkId: Long) {
        loading(_parkDetail)
        // Only this load calls loading first. The coordinates come from the base class at call
        // time.
        invoke(shareParkRepository.getParkDetail(parkId, getLatitude(), getLongitude()), _parkDetail)
    }

    fun loadUserInfo() {
        invoke(accountRepository.getUserInfo(), _userInfo)
    }

    fun loadVerifyUserRes() {
        // verifyUser is sent without the park id.
        invoke(shareParkRepository.verifyUser(), _verifyUserRes)
    }
}

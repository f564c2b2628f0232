/*
 * Loads two independent results for the record screen. Account info comes from AccountRepository
 * and the latest share order of the current branch from ShareParkRepository, each sent through the
 * base invoke into its own LiveData. The two calls share no state and may run in either order.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.AccountRepository
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class RecordFragmentViewModel : BaseViewModel() {

    private val accountRepository = AccountRepository()

    private val shareParkRepository = ShareParkRepository()

    private val _userInfo = MutableLiveData<Resource<ApiUserInfoBO>>()

    private val _lastOrder = MutableLiveData<Resource<ApiShareOrderBO>>()

    val userInfo: LiveData<Resource<ApiUserInfoBO>>
        get() = _userInfo

    val lastOrder: LiveData<Resource<ApiShareOrderBO>>
        get() = _lastOrder

    fun loadUserInfo() {
        invoke(accountRepository.getUserInfo(), _userInfo)
    }

    fun loadShareOrder() {
        val branchId = this.getBranchId()
        // The fixed value 20 is passed as the second argument of findLastOne, next to the branch
        // id.
        invoke(shareParkRepository.findLastOne(branchId, 20), _lastOrder)
    }

}

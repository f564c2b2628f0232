/*
 * Changes the user's nickname through the account repository and exposes the outcome as live data,
 * passing the request and its private mutable target together to the base class's invoke.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.AccountRepository

class ModifyNameViewModel: BaseViewModel() {
    private val accountRepository = AccountRepository()

    private val _envModifyNickName = MutableLiveData<Resource<Any>>()
    val envModifyNickName: LiveData<Resource<Any>>
        get() = _envModifyNickName

    fun modifyNickName(name: String?) {
        // Only the third argument carries a value; the first two are always null.
        invoke(accountRepository.modifyUserInfo(null, null, name), _envModifyNickName)
    }
}

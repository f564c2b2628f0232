/*
 * Supports a reset-password flow with two independent requests: one sends a verification code to a
 * phone, the other changes the password using that code. Each is forwarded to AccountRepository
 * and passed to invoke with its own LiveData.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.AccountRepository

class ForgetPasswordViewModel : BaseViewModel() {

    private val accountRepository = AccountRepository()

    private val _envModifyPassword = MutableLiveData<Resource<Any>>()
    val envModifyPassword: LiveData<Resource<Any>>
        get() = _envModifyPassword

    private val _envSendVerifyCode = MutableLiveData<Resource<Any>>()
    val envSendVerifyCode: LiveData<Resource<Any>>
        get() = this._envSendVerifyCode

    fun sendVerifyCode(phone: String) {
        invoke(accountRepository.sendVerifyCode(phone), _envSendVerifyCode)
    }

    /**
     * Sends the phone, new password and code together in one call; nothing here checks that
     * sendVerifyCode ran first.
     */
    fun modifyPassword(phone: String, password: String, verifyCode: String) {
        invoke(accountRepository.modifyPassword(phone, password, verifyCode), _envModifyPassword)
    }
}

package com.solbevex.member.bull.jiangyin.account

import android.os.Bundle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.AccountRepository
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_login.*
import org.apache.oltu.oauth2.common.exception.OAuthProblemException
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

/**
 * 登录: phone and password give the member's token; the member's info is saved, the home cards reload (9528).
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        appbar.appbarBack?.setOnClickListener { finish() }
        btn_login.antiQuickClick().subscribe { login() }.addTo(disposables)
    }

    private fun login() {
        val phone = et_phone.text.toString().trim()
        val password = et_password.text.toString()
        when {
            phone.isEmpty() -> toast(R.string.login_input_phone)
            password.isEmpty() -> toast(R.string.login_input_password)
            else -> ApiFactory.login(phone, password)
                .andThen(AccountRepository().getUserInfo())
                .xsubscribe(Consumer {
                    ProUtils.saveUserInfo(it)
                    EventBus.getDefault().post(EventMessageBO(9528))
                    finish()
                }, Consumer {
                    toast(if (it is OAuthProblemException) it.description ?: getString(R.string.login_failed)
                    else getString(R.string.login_failed))
                }).addTo(disposables)
        }
    }
}

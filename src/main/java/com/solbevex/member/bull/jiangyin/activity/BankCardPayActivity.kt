package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.pay.OnPayListener
import com.solbevex.member.bull.jiangyin.viewmodel.BankCardPayViewModel

import kotlinx.android.synthetic.main.activity_bank_card_pay.*

import org.jetbrains.anko.toast

import java.io.Serializable

/**
 * 银行卡支付: the bank sent an SMS code to the card's mobile; the member types it and the server confirms the
 * payment (sn). The answer goes to the listener given to start(); leaving the screen unconfirmed is a failure.
 */
class BankCardPayActivity : BaseActivity() {

    /** The payment to confirm: the card, the server's payment number, the SMS code, the card's mobile. */
    data class BankPayBean(val cardId: String?, val sn: String?, val verifyCode: String?, val mobile: String?) : Serializable

    companion object {
        private const val EXTRA_BEAN = "EXTRA_BEAN"

        /** A listener cannot travel in an Intent: the one of the payment being confirmed is kept here. */
        private var listener: OnPayListener? = null

        fun start(activity: Activity, bean: BankPayBean, listener: OnPayListener) {
            this.listener = listener
            activity.startActivity(Intent(activity, BankCardPayActivity::class.java).putExtra(EXTRA_BEAN, bean))
        }
    }

    private lateinit var viewModel: BankCardPayViewModel
    private lateinit var bean: BankPayBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card_pay)
        appbar.appbarBack?.setOnClickListener { onBackPressed() } // the arrow cancels as the system back does
        viewModel = initViewModel(BankCardPayViewModel::class.java)
        bean = intent.getSerializableExtra(EXTRA_BEAN) as BankPayBean
        tv_bank_mobile.text = "验证码已发送至 ${bean.mobile ?: ""}"
        bean.verifyCode?.let { et_verify_code.setText(it) }
        btn_confirm_pay.antiQuickClick {
            val code = et_verify_code.text.toString().trim()
            if (code.isEmpty()) {
                toast(R.string.records_input_verify_code)
            } else {
                viewModel.confirm(bean.sn, code, bean.cardId)
            }
        }
        viewModel.confirmResult.observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> btn_confirm_pay.isEnabled = false
                Status.SUCCESS -> finishWith { onPaySuccess() }
                Status.ERROR -> {
                    val msg = it.message ?: "支付失败"
                    toast(msg)
                    finishWith { onPayFail("", msg) }
                }
            }
        })
    }

    private fun finishWith(answer: OnPayListener.() -> Unit) {
        val l = listener
        listener = null
        finish()
        l?.answer()
    }

    override fun onBackPressed() {
        finishWith { onPayFail("-2", "支付已取消") }
    }
}

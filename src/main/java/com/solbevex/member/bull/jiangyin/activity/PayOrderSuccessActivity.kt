/*
 * Shows the success page after a payment or a recharge, using the extras from start. isPay chooses
 * one string, which is used both as the title and as the result text. The amount is shown behind a
 * ¥ sign. The done button simply closes the page.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.enableBack

import kotlinx.android.synthetic.main.activity_pay_order_success.*

/**
 * 支付成功: the amount paid (or recharged).
 */
class PayOrderSuccessActivity : BaseActivity() {

    companion object {
        private const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
        private const val EXTRA_IS_PAY = "EXTRA_IS_PAY"
        private const val EXTRA_IS_SHARE = "EXTRA_IS_SHARE"

        /**
         * @param isPay false for a recharge
         * @param isShare a shared-lot order (the page reads the same)
         */
        fun start(context: Context, amount: String, isPay: Boolean = true, isShare: Boolean = false) {
            context.startActivity(Intent(context, PayOrderSuccessActivity::class.java).apply {
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_IS_PAY, isPay)
                putExtra(EXTRA_IS_SHARE, isShare)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order_success)
        enableBack()
        // A missing extra defaults to true, so the page then reads as a payment.
        val result = getString(if (intent.getBooleanExtra(EXTRA_IS_PAY, true)) R.string.records_pay_success else R.string.records_recharge_success)
        appbar.setAppbarTitle(result)
        tv_pay_result.text = result
        // The amount is shown as passed: "20.00" becomes "¥ 20.00".
        tv_pay_amount.text = "¥ ${intent.getStringExtra(EXTRA_AMOUNT)}"
        btn_done.antiQuickClick { finish() }
    }
}

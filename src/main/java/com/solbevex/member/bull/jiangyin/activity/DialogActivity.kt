/*
 * Shows a title and an amount as a confirmation and answers its caller through
 * startActivityForResult. Confirm sets RESULT_OK and then finishes. Cancel, like the back key,
 * finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick

import kotlinx.android.synthetic.main.activity_dialog.*

/**
 * A confirmation shown as a dialog: the title and the amount; confirming answers RESULT_OK to the caller.
 */
class DialogActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /** type 1: a payment's confirmation */
        const val TYPE_PAY = 1

        /**
         * Both title and amount are shown as the strings given, so the caller formats the amount
         * beforehand.
         */
        fun start(activity: Activity, requestCode: Int, title: String, amount: String, type: Int) {
            activity.startActivityForResult(Intent(activity, DialogActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_TYPE, type)
            }, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)
        tv_dialog_title.text = intent.getStringExtra(EXTRA_TITLE)
        tv_dialog_amount.text = intent.getStringExtra(EXTRA_AMOUNT)
        // Only TYPE_PAY changes the confirm button's text. Any other type, or a missing one (read
        // as 0), keeps the layout's own text.
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_PAY) {
            btn_dialog_confirm.setText(R.string.records_confirm_pay)
        }
        btn_dialog_cancel.antiQuickClick { finish() }
        btn_dialog_confirm.antiQuickClick {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * The smallest declaration of FeedbackActivity (an order's appeal), which the home cards start: the records
 * issue (branch records) writes the screen. To be replaced by that version.
 */
class FeedbackActivity : BaseActivity() {
    companion object {
        fun launch(context: Context, type: Int, orderCode: String?) {
            context.startActivity(Intent(context, FeedbackActivity::class.java)
                .putExtra("type", type).putExtra("orderCode", orderCode))
        }
    }
}

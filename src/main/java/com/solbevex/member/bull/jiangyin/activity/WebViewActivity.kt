package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity

/**
 * The smallest declaration of WebViewActivity (the home and monthly issues write the screen): only its
 * start, for RechargeActivity's 充值协议 to compile. To be joined with their version.
 */
class WebViewActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context, title: String?, url: String?, vararg flags: Boolean) {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("EXTRA_TITLE", title).putExtra("EXTRA_URL", url))
        }
    }
}

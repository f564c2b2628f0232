package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity

/**
 * The smallest declaration of HtmlActivity (the home issue writes the screen): only its start, for
 * PayOrderActivity's 收费规则 to compile. To be joined with the home issue's version.
 */
class HtmlActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context, title: String, html: String?) {
            context.startActivity(Intent(context, HtmlActivity::class.java)
                .putExtra("title", title).putExtra("html", html))
        }
    }
}

/*
 * Shows an HTML string under a title, both passed as extras by launch. A missing extra shows as
 * empty text.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import com.solbevex.member.bull.jiangyin.R
import kotlinx.android.synthetic.main.activity_html.*

/**
 * An HTML text (a charge rule, a booking rule) shown under its title.
 */
class HtmlActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        // appbarBack may be null, and in that case no back handler is set here.
        appbar.appbarBack?.setOnClickListener { finish() }
        appbar.setAppbarTitle(intent.getStringExtra("title") ?: "")
        // Html.fromHtml turns the markup into styled text, and a null html from launch becomes an
        // empty string.
        tv_html.text = Html.fromHtml(intent.getStringExtra("html") ?: "")
    }

    companion object {
        fun launch(context: Context, title: String, html: String?) {
            context.startActivity(Intent(context, HtmlActivity::class.java)
                .putExtra("title", title).putExtra("html", html))
        }
    }
}

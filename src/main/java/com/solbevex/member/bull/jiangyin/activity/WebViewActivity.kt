package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*
import okhttp3.HttpUrl

/**
 * A web page with its title. A relative URL ("/api/...") is a page of the app's server (API_BASE_URL).
 * The callers' two Boolean flags have no meaning the code shows; this plain page does not read them.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"

        fun launch(context: Context, title: String?, url: String?, vararg flags: Boolean) {
            val starter = Intent(context, WebViewActivity::class.java)
            starter.putExtra(EXTRA_TITLE, title)
            starter.putExtra(EXTRA_URL, url)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        appbar.appbarBack?.setOnClickListener { finish() }
        appbar.setAppbarTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        web_view.settings.javaScriptEnabled = true
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        // A relative URL is taken from the app's base URL; a full one stays as it is.
        web_view.loadUrl(HttpUrl.get(ApiFactory.baseUrl).resolve(url)?.toString() ?: url)
    }
}

/*
 * The SDK decodes the returned intent with an API handle built from WechatHelper.appId and calls
 * onResp. onResp passes the payment result to WechatHelper and closes the screen.
 */
package com.solbevex.member.bull.jiangyin.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.pay.wxpay.WechatHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Where the WeChat app returns the payment's answer (the SDK's convention: <package>.wxapi.WXPayEntryActivity);
 * hands it to WechatHelper and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent when WeChat reopens this screen.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // If the SDK does not take the intent, the screen closes at once.
        if (!WXAPIFactory.createWXAPI(this, WechatHelper.appId).handleIntent(intent, this)) {
            finish()
        }
    }

    /**
     * Requests from WeChat are ignored, and the screen stays open.
     */
    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        WechatHelper.onResp(resp)
        finish()
    }
}

package com.solbevex.member.bull.jiangyin.pay.wxpay

import com.solbevex.member.bull.jiangyin.app.App
import com.solbevex.member.bull.jiangyin.pay.OnPayListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Pays through WeChat's SDK: the request goes to the WeChat app, whose answer comes back to
 * wxapi.WXPayEntryActivity and from there to onResp. Without the WeChat app the payment fails at once.
 */
class WechatHelper {

    companion object {
        /** The app id of the last request, with which WXPayEntryActivity reads WeChat's answer. */
        var appId: String? = null
            private set

        private var listener: OnPayListener? = null

        /** WeChat's answer to the pending payment. */
        fun onResp(resp: BaseResp) {
            val l = listener ?: return
            listener = null
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> l.onPaySuccess()
                BaseResp.ErrCode.ERR_USER_CANCEL -> l.onPayFail(resp.errCode.toString(), "支付已取消")
                else -> l.onPayFail(resp.errCode.toString(), resp.errStr ?: "支付失败")
            }
        }
    }

    fun pay(req: PayReq, listener: OnPayListener) {
        val api = WXAPIFactory.createWXAPI(App.getInstance(), req.appId)
        if (!api.isWXAppInstalled) {
            listener.onPayFail("-1", "未安装微信，请选择其他支付方式")
            return
        }
        api.registerApp(req.appId)
        appId = req.appId
        Companion.listener = listener
        if (!api.sendReq(req)) {
            Companion.listener = null
            listener.onPayFail("-1", "微信支付请求失败")
        }
    }
}

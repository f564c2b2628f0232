/*
 * Turns a server payment result into one of four flows, namely Alipay, WeChat Pay, the
 * Agricultural Bank app or the in-app bank-card screen, and maps each flow's OnPayListener back to
 * onSuccess and onFail lambdas. pay first checks that the field for the chosen payment mark is
 * present, then picks a flow by which result field is set, in fixed priority. PayAgent is a lazily
 * created singleton, and the Alipay and WeChat helpers are made on first use and kept in the
 * companion. The wallet flows throw unless called on the main thread.
 */
package com.solbevex.member.bull.jiangyin.pay

import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import com.example.caller.BankABCCaller
import com.tencent.mm.opensdk.modelpay.PayReq
import com.solbevex.member.bull.jiangyin.activity.BankCardPayActivity
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.WeiXinPaymetBO
import com.solbevex.member.bull.jiangyin.pay.alipay.AlipayHelper
import com.solbevex.member.bull.jiangyin.pay.wxpay.WechatHelper
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

/*
 * pay 代理类，通过代理模式对支付操作进行分发管理
 */
class PayAgent private constructor() {
    companion object {
        @Volatile
        @get:JvmName("instanceOrNull")
        private var instance: PayAgent? = null
            get() {
                if (field == null) {
                    synchronized(PayAgent::class.java) {
                        if (field == null) {
                            field = PayAgent()
                        }
                    }
                }
                return field
            }

        /**
         * Kept in the companion, so every caller shares them; getAlipay and getWxpay create them
         * without a lock.
         */
        private var mAlipay: AlipayHelper? = null
        private var mWxpay: WechatHelper? = null

        fun getInstance(): PayAgent {
            return instance!!
        }
    }

    //懒加载
    fun getAlipay(): AlipayHelper {
        if (mAlipay == null) {
            mAlipay = AlipayHelper()
        }
        return mAlipay!!
    }

    fun getWxpay(): WechatHelper {
        if (mWxpay == null) {
            mWxpay = WechatHelper()
        }
        return mWxpay!!
    }


    /**
     * Throws IllegalArgumentException for a null payinfo or activity, or when called off the main
     * Looper's thread.
     */
    private fun onAliPay(activity: Activity?, payinfo: String?, callback: OnPayListener) {
        if (payinfo == null) {
            throw IllegalArgumentException(" payinfo  is null!")
        }
        if (activity == null) {
            throw IllegalArgumentException(" Activity  is null!")
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException(
                Thread.currentThread().name + "'. onPay methods must be called on the UI thread. "
            )
        }
        getAlipay().pay(activity, payinfo, callback)
    }

    private fun onWxPay(activity: Activity?, payinfo: PayReq?, callback: OnPayListener) {
        if (payinfo == null) {
            throw IllegalArgumentException(" payinfo  is null!")
        }
        if (activity == null) {
            throw IllegalArgumentException(" Activity  is null!")
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException(
                Thread.currentThread().name + "'. onPay methods must be called on the UI thread. "
            )
        }
        getWxpay().pay(payinfo, callback)
    }



    /**
     * The mark check only rejects a missing field for the matching mark; a null or unknown mark
     * skips straight to dispatch.
     */
    fun pay(activity: Activity, result: ApiPayResultBO, paymentVO: PaymentVO?,onSuccess:()->Unit , onFail:(String)->Unit ){
        when (paymentVO?.mark) {
            "abc_app_pay" -> {
                if (result.paymentURL == null) {
                    onFail("服务端返回的农行支付信息有误")
                    return
                }
            }
            "zj_alipay_app" -> {
                if (result.alipaPpaySignature == null) {
                    onFail("服务端返回的支付宝支付信息有误")
                    return
                }
            }
            "zj_wx_app" -> {
                if (result.weiXinPaymet == null) {
                    onFail("服务端返回的微信支付信息有误")
                    return
                }
            }
        }
            when {
                result.alipaPpaySignature != null -> {
                    onAliPay(
                        activity,
                        result.alipaPpaySignature,
                        object : OnPayListener() {
                            override fun onPaySuccess() {
                                onSuccess()
                            }

                            override fun onPayFail(code: String, msg: String) {
                                onFail(msg)
                            }
                        }
                    )
                }
                result.weiXinPaymet != null -> {
                    // Copies the server fields one to one into the WeChat PayReq, with package1
                    // going to packageValue.
                    val payInfo: WeiXinPaymetBO = result.weiXinPaymet
                    val request = PayReq()
                    request.appId = payInfo.appId
                    request.partnerId = payInfo.partnerId
                    request.prepayId = payInfo.prepayId
                    request.packageValue = payInfo.package1
                    request.nonceStr = payInfo.nonceStr
                    request.timeStamp = payInfo.timeStamp
                    request.sign = payInfo.sign
                    onWxPay(
                        activity,
                        request,
                        object : OnPayListener() {
                            override fun onPaySuccess() {
                                onSuccess()
                            }

                            override fun onPayFail(code: String, msg: String) {
                                onFail(msg)
                            }
                        }
                    )
                }
                result.paymentURL != null -> {
                    // Takes the text after the first "TOKEN=" and before any second one, e.g.
                    // "a?TOKEN=abc" gives "abc"; the URL must contain "TOKEN=". This flow calls
                    // neither onSuccess nor onFail once the bank app starts.
                    val split = result.paymentURL.split("TOKEN=")
                    val token = split[1]
                    // Hands the bank app this app's package name, the calling activity's class
                    // name, the "pay" code and the token.
                    if (BankABCCaller.isBankABCAvaiable(activity)) {
                        val appCode = "pay"
                        BankABCCaller.startBankABC(
                            activity,
                            ProUtils.getPackageName(activity),
                            activity.javaClass.name,
                            appCode,
                            token
                        )
                    } else {
                        onFail("没安装农行掌银，或已安装农行掌银版本不支持，请选择其他支付方式")
                    }
                }
                // The bank-card screen needs both mobile and sn; the card id comes from paymentVO
                // and may be null.
                !TextUtils.isEmpty(result.mobile) && !TextUtils.isEmpty(result.sn)  -> {
                    val bankPayBean = BankCardPayActivity.BankPayBean(
                        paymentVO?.bankCardBo?.id?.toString(),
                        result.sn,
                        null,
                        result.mobile
                    )
                    BankCardPayActivity.start(activity,bankPayBean ,object : OnPayListener() {
                        override fun onPaySuccess() {
                            onSuccess()
                        }

                        override fun onPayFail(code: String, msg: String) {
                            onFail(msg)
                        }
                    })
                }
                else->{
                    // With no payment data in the result, the payment counts as done and onSuccess
                    // runs at once.
                    onSuccess()
                }

            }

    }
}

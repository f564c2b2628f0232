package com.solbevex.member.bull.jiangyin.pay.alipay

import android.app.Activity

import com.alipay.sdk.app.PayTask
import com.solbevex.member.bull.jiangyin.common.ThreadTransfer
import com.solbevex.member.bull.jiangyin.pay.OnPayListener

import io.reactivex.Single

/**
 * Pays through the Alipay SDK: the server's signed order string goes to PayTask on a worker thread (the SDK
 * blocks while Alipay runs); resultStatus 9000 is paid, any other status is reported with Alipay's memo.
 */
class AlipayHelper {

    fun pay(activity: Activity, payInfo: String, listener: OnPayListener) {
        Single.fromCallable { PayTask(activity).payV2(payInfo, true) }
            .compose(ThreadTransfer.applySingle())
            .subscribe({ result ->
                val status = result["resultStatus"] ?: ""
                if (status == "9000") {
                    listener.onPaySuccess()
                } else {
                    listener.onPayFail(status, result["memo"].takeUnless { it.isNullOrEmpty() } ?: "支付失败")
                }
            }, {
                listener.onPayFail("", it.message ?: "支付失败")
            })
    }
}

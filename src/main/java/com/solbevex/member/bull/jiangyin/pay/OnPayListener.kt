package com.solbevex.member.bull.jiangyin.pay

/**
 * The answer of a payment channel (Alipay, WeChat, the bank card screen): paid, or not paid with the
 * channel's code and a message for the member.
 */
abstract class OnPayListener {

    abstract fun onPaySuccess()

    abstract fun onPayFail(code: String, msg: String)
}

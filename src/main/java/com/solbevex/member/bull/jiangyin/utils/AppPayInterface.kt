/*
 * Callback with one method for payment success and one for failure.
 */
package com.solbevex.member.bull.jiangyin.utils

interface AppPayInterface {
    /**
     * 支付成功
     */
    fun onSuccess()

    /**
     * 支付失败
     */
    fun onFail()
}

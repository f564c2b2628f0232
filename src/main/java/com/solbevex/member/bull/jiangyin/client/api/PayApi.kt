package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse

import io.reactivex.Single

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 支付接口
 *
 */
interface PayApi {

    /**
     * 银行卡快捷支付: 以短信验证码确认
     * @param sn 支付流水号
     */
    @POST("api/pay/bankCardPayConfirm")
    fun confirmBankCardPay(@Query("sn") sn: String?, @Query("verifyCode") verifyCode: String,
                           @Query("cardId") cardId: String?): Single<ApiResponse<Any?>>
}

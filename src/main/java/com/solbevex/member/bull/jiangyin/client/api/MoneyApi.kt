package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiPayAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO

import io.reactivex.Single

import java.math.BigDecimal

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 钱包接口: 余额, 电子券余额, 充值
 *
 */
interface MoneyApi {

    /**
     * 账户余额
     */
    @GET("api/money/balance")
    fun getBalance(): Single<ApiResponse<BigDecimal>>

    /**
     * 电子券余额
     */
    @GET("api/money/electronicBalance")
    fun getMyElectronicBalance(): Single<ApiResponse<BigDecimal>>

    /**
     * 充值金额选项
     */
    @GET("api/money/payAmountList")
    fun getPayAmountList(@Query("branchId") branchId: Long): Single<ApiResponse<List<ApiPayAmountBO>>>

    /**
     * 充值
     * @param bizId 业务id (如待缴订单)
     * @param bizType 业务类型
     * @param cardId 银行卡id
     */
    @Headers("Content-Type:application/json")
    @POST("api/money/recharge")
    fun recharge(@Query("bizId") bizId: String?,
                 @Query("bizType") bizType: Int?,
                 @Query("cardId") cardId: String?,
                 @Query("payAmount") payAmount: BigDecimal?,
                 @Query("paymentMark") paymentMark: String): Single<ApiResponse<ApiPayResultBO>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.bean.ElectronicRecordBO
import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse

import io.reactivex.Single

import java.math.BigDecimal

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 会员接口: 退出登录, 电子券兑换/转赠/明细
 *
 */
interface UserApi {

    /**
     * 退出登录
     */
    @Headers("Content-Type:application/json")
    @POST("api/user/logout")
    fun logout(): Single<ApiResponse<Any?>>

    /**
     * 电子券兑换 (兑换码), 返回兑换的金额
     */
    @GET("api/user/exchange")
    fun exchangeUsingGET(@Query("code") code: String): Single<ApiResponse<BigDecimal>>

    /**
     * 转赠电子券
     * @param mobile 对方账号
     * @param value 金额
     */
    @GET("api/user/transfer")
    fun transferUsingGET(@Query("mobile") mobile: String,
                         @Query("value") value: BigDecimal): Single<ApiResponse<Any?>>

    /**
     * 电子券明细
     * @param ltTime 早于此时间的记录
     */
    @GET("api/user/electronicCouponLog")
    fun electronicCouponLogUsingGET(@Query("ltTime") ltTime: Long,
                                    @Query("type") type: Int?): Single<PageApiResponse<ElectronicRecordBO>>
}

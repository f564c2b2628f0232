package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 优惠券接口
 *
 */
interface CouponApi {

    /**
     * 我的优惠券
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/coupon/list")
    fun getCouponList(@Query("type") type: Int,
                      @Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiCouponBO>>
}

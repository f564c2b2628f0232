package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.vo.ParkingRecordVO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 停车记录接口 (预订记录是 ParkRecordApi)
 *
 */
interface ParkingRecordApi {

    /**
     * 停车记录详情
     */
    @GET("api/parkingRecord/detail")
    fun getParkingRecordDetail(@Query("orderCode") orderCode: String): Single<ApiResponse<ApiParkingRecordBO>>

    /**
     * 停车记录
     * @param status 2: 待缴/欠费, 1: 已完成
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/parkingRecord/list")
    fun getParkingRecordList(@Query("status") status: Int, @Query("type") type: Int?,
                             @Query("ltTime") ltTime: Long?): Single<PageApiResponse<ParkingRecordVO>>

    /**
     * 合并支付多条记录
     * @param orderCodes 订单号, 以逗号分隔
     */
    @POST("api/parkingRecord/batchPay")
    fun payRecords(@Query("orderCodes") orderCodes: String, @Query("paymentMark") paymentMark: String,
                   @Query("cardId") cardId: String?): Single<ApiResponse<ApiPayResultBO>>
}

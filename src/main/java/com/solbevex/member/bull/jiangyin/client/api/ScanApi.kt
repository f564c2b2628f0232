package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.bean.ApiCarBO
import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiRoadOrderBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 扫码/车牌查单接口
 *
 */
interface ScanApi {

    /**
     * 车牌当前的停车订单
     * @param parkingCode 车位码, 可为空
     */
    @GET("api/scan/orderDetail")
    fun getOrderDetail(@Query("numberPlate") numberPlate: String,
                       @Query("parkingCode") parkingCode: String?): Single<ApiResponse<ApiRoadOrderBO>>

    /**
     * 扫码: 用户的车辆及其在该车位码的待缴费用
     */
    @GET("api/scan/carList")
    fun getCarList(@Query("parkingCode") parkingCode: String): Single<ApiResponse<List<ApiCarBO>>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO

import io.reactivex.Single

import retrofit2.http.GET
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
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsDetailBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsTaskBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSignDataBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 积分接口
 *
 */
interface PointsApi {

    /**
     * 积分详情
     */
    @GET("api/points/detail")
    fun getPointInfo(): Single<ApiResponse<ApiPointsDetailBO>>

    /**
     * 积分任务
     */
    @GET("api/points/taskList")
    fun getPointTaskList(): Single<ApiResponse<List<ApiPointsTaskBO>>>

    /**
     * 签到记录
     */
    @GET("api/points/signDate")
    fun getSignDate(): Single<ApiResponse<List<ApiSignDataBO>>>

    /**
     * 签到
     */
    @Headers("Content-Type:application/json")
    @POST("api/points/sign")
    fun clickSign(): Single<ApiResponse<Any?>>
}

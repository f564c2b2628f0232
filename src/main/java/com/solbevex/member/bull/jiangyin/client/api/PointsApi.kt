package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsDetailBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsTaskBO
import com.solbevex.member.bull.jiangyin.client.model.ApiScoreBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSignDataBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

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

    /**
     * 积分记录 (type 1 获取, 2 消耗)
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/points/scoreList")
    fun getScoreList(@Query("type") type: Int,
                     @Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiScoreBO>>
}

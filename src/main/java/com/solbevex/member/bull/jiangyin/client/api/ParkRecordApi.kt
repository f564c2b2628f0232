package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Each call emits one response or an error. Omitting ltTime sends no ltTime parameter, because
 * Retrofit drops null query values.
 */
interface ParkRecordApi {

    /**
     * 预订记录
     */
    @Headers("Content-Type:application/json")
    @GET("api/preordainLog/list")
    fun getBookRecordList(@Query("ltTime") ltTime: Long? = null): Single<PageApiResponse<ApiBookRecordBO>>

    /**
     * 预订记录 - 详情
     */
    @GET("api/preordainLog/detail")
    fun getBookRecordDetail(@Query("id") id: Long?): Single<ApiResponse<ApiBookRecordBO>>

}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.InitImgBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 应用接口
 *
 */
interface AppApi {

    /**
     * 广告图
     * @param type 广告位置
     */
    @GET("api/app/advert")
    fun getAdvertUsingGET(@Query("type") type: Int): Single<ApiResponse<InitImgBO>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiAdvertBO
import com.solbevex.member.bull.jiangyin.client.model.ApiAlertAdvertBO
import com.solbevex.member.bull.jiangyin.client.model.ApiAreaBO
import com.solbevex.member.bull.jiangyin.client.model.ApiBannerBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCardBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberMessageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 首页接口
 *
 */
interface IndexApi {

    /**
     * 获取系统广播
     */
    @GET("api/index/arrearsNotice")
    fun isNeedRepay(): Single<ApiResponse<String>>


    /**
     * 消息中心
     */
    @GET("api/index/leave_message")
    fun getIndexNotification(): Single<ApiResponse<ApiMemberMessageBO>>

    /**
     * 首页轮播图
     */
    @GET("api/index/banner_list")
    fun getBannerList(@Query("branchId") branchId: Long?): Single<ApiResponse<List<ApiBannerBO>>>

    /**
     * 首页停车场列表
     */
    @GET("api/index/park_list")
    fun getParkList(@Query("branchId") branchId: Long?,
                    @Query("latitude") latitude: Double?,
                    @Query("longitude") longitude: Double?,
                    @Query("sortType") sortType: Int?): Single<ApiResponse<List<ApiParkBO>>>

    /**
     * 首页停车场列表 (新版)
     */
    @GET("api/index/park_list_new")
    fun getIndexAllParkList(@Query("branchId") branchId: Long?,
                            @Query("latitude") latitude: Double?,
                            @Query("longitude") longitude: Double?,
                            @Query("sortType") sortType: Int?): Single<ApiResponse<List<ApiParkAllBO>>>

    /**
     * 获取弹屏广告
     */
    @GET("api/index/alertAdvert")
    fun getAlertAdvert(): Single<ApiResponse<ApiAlertAdvertBO>>

    /**
     * 获取广告列表
     */
    @GET("api/index/advert")
    fun getAdvert(@Query("branchId") branchId: Long?): Single<ApiResponse<List<ApiAdvertBO>>>

    /**
     * 获取当前支持的城市
     */
    @GET("api/index/city_list")
    fun getCityList(@Query("areaName") areaName: String? = null,
                    @Query("cityName") cityName: String? = null
    ): Single<ApiResponse<List<ApiAreaBO>>>

    /**
     * 获取办卡列表
     */
    @GET("api/index/cardStatus")
    fun getCardStatus(): Single<ApiResponse<List<ApiCardBO>>>

}

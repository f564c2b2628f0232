package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 月租停车接口
 *
 */
interface MonthlyParkApi {

    /**
     * 获取可开的月租停车场列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/listParkMonthly")
    fun getMonthlyParkList(@Query("branchId") branchId: Long?,
                           @Query("latitude") latitude: Double?,
                           @Query("longitude") longitude: Double?,
                           @Query("carParkName") carParkName: String? = null
    ): Single<ApiResponse<List<ApiParkBO>>>

    /**
     * 开通月卡
     * @param startDate 开始时间时间戳
     * @param testFlag 是否为测试单
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/payment")
    fun openMonthlyService(@Query("monthlyCardId") planId: Long, @Query("numberPlate") numberPlate: String,
                           @Query("paymentMark") paymentMark: String, @Query("startDate") startDate: Long? = null,
                           @Query("cardId") cardId: Long? = null, @Query("testFlag") testFlag: Boolean? = false
    ): Single<ApiResponse<ApiPayResultBO>>

    /**
     * 获取用户同车牌没过期的月卡服务
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/getLastActiveMonthlyCard")
    fun getLastActiveMonthlyCard(@Query("carParkId") carParkId: Long, @Query("numberPlate") numberPlate: String): Single<ApiResponse<ApiMonthlyParkingBO>>

    /**
     * 获取月租停车服务
     * @param ltTime 为空则获取第一页数据
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/listUserAllMonthlyPark")
    fun getMonthlyParkList(@Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiMonthlyParkingBO>>

    /**
     * 获取月租停车某车场的详情
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/getMonthlyParkDetail")
    fun getMonthlyParkDetail(@Query("carParkId") carParkId: Long): Single<ApiResponse<ApiMonthlyParkBO>>

    /**
     * 获取用户车辆列表
     */
    @GET("api/carManage/list")
    fun getCarList(): Single<ApiResponse<List<ApiCarManageBO>>>

}

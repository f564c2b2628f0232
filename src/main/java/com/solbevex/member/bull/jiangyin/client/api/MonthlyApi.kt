package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO

import io.reactivex.Single

import java.util.Date

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 月卡接口
 *
 */
interface MonthlyApi {

    /**
     * 获取可开的月卡列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/listMonthly")
    fun getMonthlyCardList(@Query("carParkId") carParkId: Long?,
                           @Query("numberPlate") numberPlate: String,
                           @Query("monthlyCardName") monthlyCardName: String? = null
    ): Single<ApiResponse<List<ApiMonthlyPlanBO>>>

    /**
     * 获取可开月卡的停车场列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/listPark")
    fun getMonthlyParkList(@Query("branchId") branchId: Long?,
                           @Query("latitude") latitude: Double?,
                           @Query("longitude") longitude: Double?,
                           @Query("carParkName") carParkName: String? = null
    ): Single<ApiResponse<List<ApiParkBO>>>

    /**
     * 获取月卡的可用日期列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/getStartDate")
    fun getStartDayList(@Query("monthlyCardId") planId: Long?, @Query("numberPlate") plate: String): Single<ApiResponse<List<Date>>>

    /**
     * 开通月卡
     * @param startDate 开始时间时间戳
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/payment")
    fun openMonthlyService(@Query("monthlyCardId") planId: Long,
                           @Query("numberPlate") numberPlate: String,
                           @Query("paymentMark") paymentMark: String,
                           @Query("startDate") startDate: Long? = null,
                           @Query("cardId") cardId: Long? = null
    ): Single<ApiResponse<ApiPayResultBO>>

    /**
     * 获取月卡服务
     * @param ltTime 为空则获取第一页数据
     */
    @Headers("Content-Type:application/json")
    @POST("api/monthly/listMonthlyPark")
    fun getMonthlyParkingList(@Query("numberPlate") numberPlate: String, @Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiMonthlyParkingBO>>

}

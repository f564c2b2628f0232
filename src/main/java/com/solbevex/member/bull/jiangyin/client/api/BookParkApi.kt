package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiBookParkSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPreordainDurationBO

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 预约停车接口
 *
 */
interface BookParkApi {

    /**
     * 判断是否开放预约停车
     */
    @GET("/api/preordain/preordainSwitch")
    fun isBookAvailable(@Query("branchId") branchId: Long): Single<ApiResponse<Boolean>>

    /**
     * 预约停车示意图
     */
    @GET("/api/preordain/preordainRule")
    fun getBookRule(@Query("branchId") branchId: Long): Single<ApiResponse<String>>

    /**
     * 可预约车牌
     */
    @GET("/api/preordain/listNumberPlate")
    fun getBookPlateList(): Single<ApiResponse<List<ApiPlateBO>>>

    /**
     * 可预约的停车场
     */
    @GET("/api/preordain/listCarPark")
    fun getBookParkList(@Query("branchId") branchId: Long,
                        @Query("name") parkName: String,
                        @Query("latitude") latitude: Double?,
                        @Query("longitude") longitude: Double?
    ): Single<ApiResponse<List<ApiParkBO>>>

    /**
     * 可预约的停车时长
     */
    @GET("/api/preordain/listPreordainDuration")
    fun getDurationList(@Query("parkId") parkId: Long): Single<ApiResponse<List<ApiPreordainDurationBO>>>

    /**
     * 预约
     */
    @POST("api/preordain/preordain")
    fun bookPark(@Body bookParkSaveVO: ApiBookParkSaveVO): Single<ApiResponse<ApiPayResultBO>>

    /**
     * 取消预约
     */
    @PUT("/api/preordain/cancelPreordain")
    fun cancelBookOrder(@Query("orderId") orderId: Long): Single<ApiResponse<Any?>>

    /**
     * 开锁
     */
    @PUT("/api/preordain/unlock")
    fun unlock(@Query("orderId") orderId: Long): Single<ApiResponse<Any?>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.bean.ApiRealNameAuthenticationBO
import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 车辆管理接口: 车辆, 车牌前缀, 实名认证
 *
 */
interface CarManageApi {

    /**
     * 城市的车牌前缀
     */
    @GET("api/carManage/platePrefix")
    fun getPlatePrefix(@Query("cityCode") cityCode: String): Single<ApiResponse<String>>

    /**
     * 获取用户车辆列表
     */
    @GET("api/carManage/list")
    fun getCarList(): Single<ApiResponse<List<ApiCarManageBO>>>

    /**
     * 提交实名认证 {name, cardNum, imageUrlFont, imageUrlBack}
     */
    @Headers("Content-Type:application/json")
    @POST("api/carManage/realNameAuth")
    fun saveCardInfo(@Body cardInfo: Any): Single<ApiResponse<Any?>>

    /**
     * 实名认证信息
     */
    @GET("api/carManage/realNameDetail")
    fun detailCardInfo(): Single<ApiResponse<ApiRealNameAuthenticationBO>>

    /**
     * 添加车辆
     */
    @Headers("Content-Type:application/json")
    @POST("api/carManage/add")
    fun addCar(@Query("numberPlate") numberPlate: String): Single<ApiResponse<Any?>>

    /**
     * 提交车辆认证 (行驶证正反面照片地址), 车辆转为认证中
     */
    @Headers("Content-Type:application/json")
    @POST("api/carManage/auth")
    fun authCar(@Query("carId") carId: Long,
                @Query("driveImage") driveImage: String,
                @Query("driveBackImage") driveBackImage: String): Single<ApiResponse<Any?>>
}

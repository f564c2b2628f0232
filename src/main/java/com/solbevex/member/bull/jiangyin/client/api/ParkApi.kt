package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiCarParkSupBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCompanySettingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.client.model.ApiLotBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPaymentBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO

import io.reactivex.Single

import java.math.BigDecimal

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 停车接口
 *
 */
interface ParkApi {

    /**
     *获取车牌的类型
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/fingdIsVip")
    fun getPlateType(@Query("branchId") branchId: Long?,
                     @Query("lotCode") lotCode: String, @Query("numberPlate") numberPlate: String
    ): Single<ApiResponse<Int>>

    /**
     *获取配置
     */
    @GET("api/parking/timeScale")
    fun getCompanySetting(@Query("branchId") branchId: Long?): Single<ApiResponse<ApiCompanySettingBO>>

    /**
     *获取配置
     */
    @GET("api/parking/timeScale")
    fun getTimeScale(@Query("branchId") branchId: Long?): Single<ApiResponse<ApiCompanySettingBO>>

    /**
     *获取车牌
     */
    @GET("api/parking/listNumberPlate")
    fun getPlateList(): Single<ApiResponse<List<ApiPlateBO>>>

    /**
     *检测车位码
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/checkLot")
    fun checkLotAvailable(@Query("branchId") branchId: Long, @Query("lotCode") lotCode: String): Single<ApiResponse<Any?>>

    /**
     *计算价格
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/fingdAmount")
    fun calculateCost(@Query("branchId") branchId: Long?,
                      @Query("lotCode") lotCode: String, @Query("minute") minute: Int?, @Query("numberPlate") numberPlate: String
    ): Single<ApiResponse<ApiParkingAmountBO>>

    /**
     * 创建订单
     * @param minute 计费单位
     * @param userCouponId  优惠券主键
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/payment")
    fun park(@Query("branchId") branchId: Long?, @Query("lotCode") lotCode: String, @Query("numberPlate") numberPlate: String,
             @Query("payType") payType: Int?, @Query("minute") minute: Int?,
             @Query("userCouponId") userCouponId: Long?=null
    ): Single<ApiResponse<ApiPaymentBO>>

    /**
     * 续费订单
     * @param minute 计费单位
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/renewPayment")
    fun renewPayment(@Query("branchId") branchId: Long?, @Query("lotCode") lotCode: String?, @Query("numberPlate") numberPlate: String?, @Query("minute") minute: Int?): Single<ApiResponse<ApiPaymentBO>>

    /**
     * 支付订单
     */
    @Headers("Content-Type:application/json")
    @POST("api/parking/parkingOrderPay")
    fun payParkOrder(@Query("orderCode") orderCode: String): Single<ApiResponse<ApiPaymentBO>>

    /**
     * 支付订单
     */
    @POST("api/parking/parkingOrderPay")
    fun payOrder(@Query("orderCode") orderCode: String, @Query("paymentMark") paymentMark: String,
                 @Query("cardId") cardId: String?, @Query("outTradeNo") outTradeNo: String?,
                 @Query("userCouponId")  couponId: Long?
    ): Single<ApiResponse<ApiPayResultBO>>

    /**
     * 电子优惠券支付
     */
    @POST("api/parking/electronicCouponPay")
    fun electronicCouponPay(@Query("orderCode") orderCode: String, @Query("prePrice") prePrice: Int): Single<ApiResponse<Any>>

    /**
     * 优惠券
     */
    @GET("api/parking/listCoupon")
    fun getOrderCouponList(@Query("orderCode") orderCode: String, @Query("type") type: Int): Single<ApiResponse<List<ApiCouponBO>>>

    /**
     * 优惠券抵扣金额
     */
    @POST("api/parking/findCouponAmount")
    fun getCouponAmount(@Query("orderCode") orderCode: String, @Query("userCouponId") couponId: Long): Single<ApiResponse<BigDecimal>>

    /**
     * 车联网账单的优惠券金额
     */
    @POST("api/parking/findCoupon")
    fun getCouponAmount(@Query("orderCode") orderCode: String): Single<ApiResponse<ApiParkingAmountBO>>

    /**
     * 附近停车场
     */
    @GET("api/parking/listCarPark")
    fun getParkList(@Query("latitude") latitude: Double?,
                    @Query("longitude") longitude: Double?,
                    @Query("branchId") branchId: Long?,
                    @Query("name") name: String?): Single<ApiResponse<List<ApiParkBO>>>

    /**
     * 停车场详情 (ParkDetailActivity); the distance from the given position
     */
    @GET("api/carPark/park_detail")
    fun getParkDetail(@Query("id") id: Long,
                      @Query("latitude") latitude: Double?,
                      @Query("longitude") longitude: Double?): Single<ApiResponse<ApiParkBO>>

    /**
     * 停车场的泊位及其占用 (LotUsageActivity)
     */
    @GET("api/carParkLot/lot_list")
    fun getLotList(@Query("id") id: Long): Single<ApiResponse<List<ApiLotBO>>>

    /**
     * 按关键字搜索停车场和地点 (SearchActivity), nearest first
     */
    @GET("api/carPark/search")
    fun searchCarPark(@Query("name") name: String,
                      @Query("latitude") latitude: Double?,
                      @Query("longitude") longitude: Double?,
                      @Query("branchId") branchId: Long?): Single<ApiResponse<List<ApiCarParkSupBO>>>
}

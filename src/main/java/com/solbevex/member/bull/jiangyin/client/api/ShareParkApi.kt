/*
 * Declares the Retrofit endpoints for shared parking: checking whether the current user may
 * unlock, listing parks and their lots, pricing a booking, paying a shared order, and reading
 * shared order logs. Each method returns an RxJava Single that emits one wrapped response or an
 * error, and the request is only made once the Single is subscribed. Nullable query arguments
 * passed as null are left out of the URL, so one endpoint can serve several filter combinations.
 * No state is kept here; callers pass branch, park and log ids from earlier responses into later
 * calls.
 */
package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.bean.ApiPayShareOrderSaveBO
import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSharedCalculateAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * findList and findListNoParams post to the same path; the second never sends status, which gives
 * the same URL as calling findList with status null. calAmount, findLastOne, findList and
 * findOneDetail are POSTs whose arguments all travel as query parameters, while only
 * paySharedOrder carries a body, encoded by whatever converter the Retrofit instance uses.
 * Non-null parameters, such as every calAmount argument except lotCode, are always sent. For
 * example, calAmount with lotCode null sends only branchId, carParkId, bookType, bookBeginTime and
 * bookAmount. bookBeginTime goes out exactly as the caller formats it.
 */
interface ShareParkApi {

    /**
     * 校验当前用户是否有资格去开锁
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderForm/verifyUser")
    fun verifyUser(): Single<ApiResponse<ApiVerifyUserBO>>

    /**
     * 计算共享泊位费用
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedCarParkLot/cal_amount")
    fun calAmount(@Query("branchId") branchId: Long,
                  @Query("carParkId") carParkId: Long,
                  @Query("bookType") bookType: Int,
                  @Query("bookBeginTime") bookBeginTime: String,
                  @Query("bookAmount") bookAmount: Double,
                  @Query("lotCode") lotCode: String?): Single<ApiResponse<ApiSharedCalculateAmountBO>>

    /**
     * +获取可付款的弹框
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderPayLog/findLastOneBigBO")
    fun findLastOne(@Query("branchId") branchId: Long?,
                    @Query("status") status: Int?): Single<ApiResponse<ApiShareOrderBO>>

    /**
     * +获取共享订单列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderPayLog/findBigBOList")
    fun findList(@Query("branchId") branchId: Long?,
                 @Query("status") status: Int?,
                 @Query("ltTime") ltTime: Long?): Single<ApiResponse<List<ApiShareOrderBO>>>

    /**
     * +获取共享订单列表
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderPayLog/findBigBOList")
    fun findListNoParams(@Query("branchId") branchId: Long?,
                         @Query("ltTime") ltTime: Long?): Single<ApiResponse<List<ApiShareOrderBO>>>

    /**
     * +获取共享订单详情
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderPayLog/findOneBigBO")
    fun findOneDetail(@Query("branchId") branchId: Long,
                      @Query("payLogId") payLogId: Long): Single<ApiResponse<ApiShareOrderBO>>

    /**
     * +获取共享车场列表
     */
    @GET("api/sharedCarPark/park_list")
    fun getShareParkList(@Query("branchId") branchId: Long?,
                         @Query("name") name: String?,
                         @Query("latitude") latitude: Double?,
                         @Query("longitude") longitude: Double?): Single<ApiResponse<List<ApiShareParkBO>>>

    /**
     * +获取共享车场泊位列表
     */
    @GET("api/sharedCarParkLot/lot_list")
    fun getShareLotList(@Query("id") id: Long): Single<ApiResponse<List<ApiShareLotBO>>>

    /**
     * +获取车牌列表
     */
    @GET("api/parking/listNumberPlate")
    fun getPlateList(): Single<ApiResponse<List<ApiPlateBO>>>

    /**
     * 共享支付
     */
    @Headers("Content-Type:application/json")
    @POST("api/sharedPkOrderForm/payOrder")
    fun paySharedOrder(@Body body: ApiPayShareOrderSaveBO): Single<ApiResponse<ApiPayResultBO>>

    /**
     * 获取停车场详情
     */
    @GET("api/sharedCarPark/park_detail")
    fun getParkDetail(@Query("id") id:Long,
                      @Query("latitude") latitude: Double?,
                      @Query("longitude") longitude: Double?): Single<ApiResponse<ApiShareParkBO>>

    /**
     * 新版停车场列表API
     */
    @GET("api/parkLot/park_list_new")
    fun getAllParkList(@Query("latitude") latitude: Double?,
                       @Query("longitude") longitude: Double?,
                       @Query("branchId") branchId: Long?,
                       @Query("name") name: String?,
                       @Query("type") type: String?): Single<ApiResponse<List<ApiParkAllBO>>>

}

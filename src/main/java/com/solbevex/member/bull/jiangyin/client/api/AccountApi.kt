package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 账户接口: 会员信息, 修改资料, 验证码, 修改密码
 *
 */
interface AccountApi {

    /**
     * 会员信息
     */
    @GET("api/account/userInfo")
    fun getUserInfo(): Single<ApiResponse<ApiUserInfoBO>>

    /**
     * 修改会员资料; 为空的参数不修改
     * @param headImage 头像
     * @param sex 性别
     * @param nickName 昵称
     */
    @Headers("Content-Type:application/json")
    @POST("api/account/modifyUserInfo")
    fun modifyUserInfo(@Query("headImage") headImage: String?,
                       @Query("sex") sex: Int?,
                       @Query("nickName") nickName: String?): Single<ApiResponse<Any?>>

    /**
     * 发送短信验证码
     */
    @Headers("Content-Type:application/json")
    @POST("api/account/sendVerifyCode")
    fun sendVerifyCode(@Query("mobile") mobile: String): Single<ApiResponse<Any?>>

    /**
     * 修改(找回)密码
     */
    @Headers("Content-Type:application/json")
    @POST("api/account/modifyPassword")
    fun modifyPassword(@Query("mobile") mobile: String,
                       @Query("password") password: String,
                       @Query("verifyCode") verifyCode: String): Single<ApiResponse<Any?>>
}

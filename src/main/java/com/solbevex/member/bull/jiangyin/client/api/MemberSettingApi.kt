package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiAboutUsBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserGuideBO

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 会员设置接口: 使用指南, 关于我们, 意见反馈
 *
 */
interface MemberSettingApi {

    /**
     * 使用指南列表
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/memberSetting/guideList")
    fun getGuideList(@Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiUserGuideBO>>

    /**
     * 关于我们
     */
    @GET("api/memberSetting/aboutUs")
    fun getAboutUs(): Single<ApiResponse<ApiAboutUsBO>>

    /**
     * 反馈记录
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/memberSetting/feedbackList")
    fun getFeedbackRecordList(@Query("ltTime") ltTime: Long?,
                              @Query("type") type: Int): Single<PageApiResponse<ApiMemberFeedbackBO>>

    /**
     * 提交反馈/申诉
     */
    @Headers("Content-Type:application/json")
    @POST("api/memberSetting/feedback")
    fun sendFeedback(@Body feedback: ApiMemberFeedbackSaveVO): Single<ApiResponse<Any?>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberImageSMSBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberMessageBO

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 会员消息接口
 *
 */
interface MemberMessageApi {

    /**
     * 通知消息列表
     * @param ltTime 为空则获取第一页数据
     */
    @GET("api/memberMessage/list")
    fun getMemberMessageList(@Query("ltTime") ltTime: Long?): Single<PageApiResponse<ApiMemberMessageBO>>

    /**
     * 图文消息列表
     * @param ltTime 为空则获取第一页数据
     * @param type 2:活动 3:资讯
     */
    @GET("api/memberMessage/imageSmsList")
    fun getMemberActivityList(@Query("ltTime") ltTime: Long?,
                              @Query("type") type: Int): Single<PageApiResponse<ApiMemberImageSMSBO>>
}

package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.PageApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberBillBO

import io.reactivex.Single

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 账单
 *
 */
interface MemberBillApi {

    /**
     * 获取账单列表
     */
    @POST("api/bill/list")
    fun getBillList(@Query("ltTime") ltTime: Long? = null): Single<PageApiResponse<ApiMemberBillBO>>
}

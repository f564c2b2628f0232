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
     * 获取账单列表; type: Constants.BILL_TYPE_ALL 全部, 1 充值, 2 消费
     */
    @POST("api/bill/list")
    fun getBillList(@Query("ltTime") ltTime: Long? = null, @Query("type") type: Int? = null): Single<PageApiResponse<ApiMemberBillBO>>
}

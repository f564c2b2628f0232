/*
 * Pays a parking order through ParkApi by order code and returns an RxJava Single of the
 * ApiPaymentBO produced by ApiMapper's single mapper. The API client is created once per
 * repository instance through ApiFactory.createApiWithToken.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.ParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiPaymentBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

class ParkOrderRepository : BaseRepository() {
    private val parkOrderApi = ApiFactory.createApiWithToken(ParkApi::class.java)

    fun payParkOrder(orderCode: String) = parkOrderApi.payParkOrder(orderCode)
        .map(ApiMapper.createSingle<ApiPaymentBO>())
}

/*
 * Wraps the user calls of one UserApi instance. logout and transfer map through createNullSingle
 * and return Single<Any>, exchange maps through createSingle to a BigDecimal, and the coupon log
 * maps through createPageSingle into a list.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.bean.ElectronicRecordBO
import com.solbevex.member.bull.jiangyin.client.api.UserApi
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository
import io.reactivex.Single
import java.math.BigDecimal

class UserRepository : BaseRepository() {

    private val userApi: UserApi = ApiFactory.createApiWithToken(UserApi::class.java)

    fun logout(): Single<Any> {
        return userApi.logout().map(ApiMapper.createNullSingle())
    }

    fun exchangeUsingGET(code: String): Single<BigDecimal> {
        return userApi.exchangeUsingGET(code).map(ApiMapper.createSingle())
    }

    /**
     * The BigDecimal amount is forwarded without rounding or sign checks.
     */
    fun transferUsingGET(mobile: String, value: BigDecimal): Single<Any> {
        return userApi.transferUsingGET(mobile, value).map(ApiMapper.createNullSingle())
    }

    fun electronicCouponLogUsingGET(type: Int?): Single<List<ElectronicRecordBO>> {
        // The first argument is the clock time in milliseconds, read on each call, so repeated
        // calls send different timestamps.
        return userApi.electronicCouponLogUsingGET(System.currentTimeMillis(), type).map(ApiMapper.createPageSingle())
    }
}

/*
 * Fetches the member's coupons of one type, a page at a time, through CouponApi. The page is
 * unwrapped with ApiMapper.createPageSingle, and ltTime is passed through unchanged to pick the
 * page.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.CouponApi
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class CouponRepository : BaseRepository() {
    private val couponApi = ApiFactory.createApiWithToken(CouponApi::class.java)

    /**
     * A null ltTime gets the first page.
     */
    fun getCouponList(type: Int, ltTime: Long?): Single<List<ApiCouponBO>> =
        couponApi.getCouponList(type, ltTime).map(ApiMapper.createPageSingle())
}

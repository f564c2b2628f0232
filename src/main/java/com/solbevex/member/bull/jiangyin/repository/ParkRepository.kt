package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.ParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class ParkRepository : BaseRepository() {
    private val parkApi = ApiFactory.createApiWithToken(ParkApi::class.java)

    /**
     * The parks near the position; branchId and searchKey narrow the list when given.
     */
    fun getParkList(latitude: Double?, longitude: Double?, branchId: Long? = null, searchKey: String? = null): Single<List<ApiParkBO>> =
        parkApi.getParkList(latitude, longitude, branchId, searchKey).map(ApiMapper.createSingle())

    /**
     * The coupons the member may use on this order.
     */
    fun getOrderCouponList(orderCode: String, type: Int): Single<List<ApiCouponBO>> =
        parkApi.getOrderCouponList(orderCode, type).map(ApiMapper.createSingle())

    /**
     * Pays prePrice of the order from the member's electronic coupons.
     */
    fun electronicCouponPay(orderCode: String, prePrice: Int): Single<Any> =
        parkApi.electronicCouponPay(orderCode, prePrice).map(ApiMapper.createNullSingle())
}

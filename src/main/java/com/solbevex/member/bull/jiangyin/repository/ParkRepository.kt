package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.ParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiCarParkSupBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.client.model.ApiLotBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

import java.math.BigDecimal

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

    /**
     * Pays the parking order through the channel of paymentMark, less the coupon when one is given.
     */
    fun payOrder(orderCode: String, paymentMark: String, cardId: String?, outTradeNo: String?, couponId: Long?): Single<ApiPayResultBO> =
        parkApi.payOrder(orderCode, paymentMark, cardId, outTradeNo, couponId).map(ApiMapper.createSingle())

    /**
     * The best coupon for the order and the amount it takes off.
     */
    fun getCouponAmount(orderCode: String): Single<ApiParkingAmountBO> =
        parkApi.getCouponAmount(orderCode).map(ApiMapper.createSingle())

    /**
     * The amount this coupon takes off the order.
     */
    fun getCouponAmount(orderCode: String, couponId: Long): Single<BigDecimal> =
        parkApi.getCouponAmount(orderCode, couponId).map(ApiMapper.createSingle())

    /**
     * A normal park's detail, with its distance from the position when given.
     */
    fun getParkDetail(parkId: Long, latitude: Double?, longitude: Double?): Single<ApiParkBO> =
        parkApi.getParkDetail(parkId, latitude, longitude).map(ApiMapper.createSingle())

    /**
     * The park's lots and whether each is occupied.
     */
    fun getLotList(parkId: Long): Single<List<ApiLotBO>> =
        parkApi.getLotList(parkId).map(ApiMapper.createSingle())

    /**
     * The parks and places whose name or address holds the keyword, nearest to the position first.
     */
    fun searchCarPark(searchKey: String, latitude: Double?, longitude: Double?, branchId: Long?): Single<List<ApiCarParkSupBO>> =
        parkApi.searchCarPark(searchKey, latitude, longitude, branchId).map(ApiMapper.createSingle())
}

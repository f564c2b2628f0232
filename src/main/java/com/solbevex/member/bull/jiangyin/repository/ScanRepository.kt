package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.bean.ApiCarBO
import com.solbevex.member.bull.jiangyin.client.api.ScanApi
import com.solbevex.member.bull.jiangyin.client.model.ApiRoadOrderBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class ScanRepository : BaseRepository() {
    private val scanApi = ApiFactory.createApiWithToken(ScanApi::class.java)

    /**
     * The plate's current order; parkingCode (the scanned code) narrows it when given.
     */
    fun getOrderDetail(numberPlate: String, parkingCode: String?): Single<ApiRoadOrderBO> =
        scanApi.getOrderDetail(numberPlate, parkingCode).map(ApiMapper.createSingle())

    /**
     * The member's cars, each with its fee at the scanned code (no comeTime when it has none).
     */
    fun getCarList(parkingCode: String): Single<List<ApiCarBO>> =
        scanApi.getCarList(parkingCode).map(ApiMapper.createSingle())
}

package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.ParkingRecordApi
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class ParkingRecordRepository : BaseRepository() {
    private val parkingRecordApi = ApiFactory.createApiWithToken(ParkingRecordApi::class.java)

    fun getParkingRecordDetail(orderCode: String): Single<ApiParkingRecordBO> =
        parkingRecordApi.getParkingRecordDetail(orderCode).map(ApiMapper.createSingle())
}

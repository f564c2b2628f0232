/*
 * Reads the member's parking records, either one record by order code or a page of them, and pays
 * several records in one request through ParkingRecordApi. The list is unwrapped with
 * ApiMapper.createPageSingle and arrives as ParkingRecordVO. The detail and the payment result use
 * createSingle. payRecords joins the order codes into one comma-separated string, so ["A1", "B2"]
 * is sent as "A1,B2" and an empty list as an empty string.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.ParkingRecordApi
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository
import com.solbevex.member.bull.jiangyin.vo.ParkingRecordVO

import io.reactivex.Single

class ParkingRecordRepository : BaseRepository() {
    private val parkingRecordApi = ApiFactory.createApiWithToken(ParkingRecordApi::class.java)

    fun getParkingRecordDetail(orderCode: String): Single<ApiParkingRecordBO> =
        parkingRecordApi.getParkingRecordDetail(orderCode).map(ApiMapper.createSingle())

    /**
     * One page of the member's records of this status, older than ltTime (the first page when null).
     */
    fun getParkingRecordList(status: Int, type: Int?, ltTime: Long?): Single<List<ParkingRecordVO>> =
        parkingRecordApi.getParkingRecordList(status, type, ltTime).map(ApiMapper.createPageSingle())

    /**
     * Pays these records together through the channel of paymentMark.
     */
    fun payRecords(orderCodes: List<String>, paymentMark: String, cardId: String?): Single<ApiPayResultBO> =
        parkingRecordApi.payRecords(orderCodes.joinToString(","), paymentMark, cardId).map(ApiMapper.createSingle())
}

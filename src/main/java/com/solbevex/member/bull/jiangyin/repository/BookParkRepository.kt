package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.BookParkApi
import com.solbevex.member.bull.jiangyin.client.api.ParkRecordApi
import com.solbevex.member.bull.jiangyin.client.model.ApiBookParkSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPreordainDurationBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class BookParkRepository : BaseRepository() {
    private val bookParkApi = ApiFactory.createApiWithToken(BookParkApi::class.java)
    private val parkRecordApi = ApiFactory.createApiWithToken(ParkRecordApi::class.java)

    /**
     * The parks open for booking, narrowed by searchKey.
     */
    fun getBookParkList(branchId: Long, searchKey: String, latitude: Double?, longitude: Double?): Single<List<ApiParkBO>> =
        bookParkApi.getBookParkList(branchId, searchKey, latitude, longitude).map(ApiMapper.createSingle())

    fun cancelBookOrder(orderId: Long): Single<Any> =
        bookParkApi.cancelBookOrder(orderId).map(ApiMapper.createNullSingle())

    /**
     * Opens the lock of the booking's lot.
     */
    fun unlock(orderId: Long): Single<Any> =
        bookParkApi.unlock(orderId).map(ApiMapper.createNullSingle())

    /**
     * The booking rule of the branch (HTML).
     */
    fun getBookRule(branchId: Long): Single<String> =
        bookParkApi.getBookRule(branchId).map(ApiMapper.createSingle())

    /**
     * The member's plates that can book.
     */
    fun getBookPlateList(): Single<MutableList<ApiPlateBO>> =
        bookParkApi.getBookPlateList().map(ApiMapper.createSingle()).map { it.toMutableList() }

    /**
     * The park's reserve durations and their prices.
     */
    fun getDurationList(parkId: Long): Single<List<ApiPreordainDurationBO>> =
        bookParkApi.getDurationList(parkId).map(ApiMapper.createSingle())

    /**
     * Books a lot and pays its fee through the channel of vo.paymentMark.
     */
    fun bookPark(vo: ApiBookParkSaveVO): Single<ApiPayResultBO> =
        bookParkApi.bookPark(vo).map(ApiMapper.createSingle())

    /**
     * The member's bookings, a page older than ltTime (null: the newest).
     */
    fun getBookRecordList(ltTime: Long?): Single<List<ApiBookRecordBO>> =
        parkRecordApi.getBookRecordList(ltTime).map(ApiMapper.createPageSingle())

    /**
     * One booking.
     */
    fun getBookRecordDetail(id: Long): Single<ApiBookRecordBO> =
        parkRecordApi.getBookRecordDetail(id).map(ApiMapper.createSingle())
}

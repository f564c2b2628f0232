package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.BookParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class BookParkRepository : BaseRepository() {
    private val bookParkApi = ApiFactory.createApiWithToken(BookParkApi::class.java)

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
}

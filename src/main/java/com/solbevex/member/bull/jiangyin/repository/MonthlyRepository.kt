/*
 * Wraps MonthlyApi for buying monthly parking: finding parks, listing plans for a park and plate,
 * listing a plate's monthly parking records, fetching start days and opening the service. Each
 * call returns an RxJava Single whose response passes through an ApiMapper mapper.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MonthlyApi
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

import java.util.Date

class MonthlyRepository : BaseRepository() {
    private val monthlyApi = ApiFactory.createApiWithToken(MonthlyApi::class.java)

    fun getMonthlyParkList(
        branchId: Long,
        latitude: Double,
        longitude: Double,
        searchKey: String?
    ): Single<List<ApiParkBO>> {
        return monthlyApi.getMonthlyParkList(branchId, latitude, longitude, searchKey).map(
            ApiMapper.createSingle<List<ApiParkBO>>()
        )
    }

    /**
     * Plans come from MonthlyApi.getMonthlyCardList, and the mapper's type argument fixes their
     * element type.
     */
    fun getMonthlyPlanList(parkId: Long, plate: String): Single<List<ApiMonthlyPlanBO>> {
        return monthlyApi.getMonthlyCardList(parkId, plate).map(
            ApiMapper.createSingle<List<ApiMonthlyPlanBO>>()
        )
    }

    fun getMonthlyParkingList(
        plate: String
    ): Single<List<ApiMonthlyParkingBO>> {
        // The second argument is always null, and the response goes through the page mapper.
        return monthlyApi.getMonthlyParkingList(plate, null).map(
            ApiMapper.createPageSingle<ApiMonthlyParkingBO>()
        )
    }

    /**
     * cardId has no default and follows the defaulted startDate, so omitting startDate means
     * passing cardId by name.
     */
    fun openMonthlyService(
        planId: Long,
        plate: String,
        mark: String,
        startDate: Long? = null,
        cardId: Long?
    ): Single<ApiPayResultBO> {
        return monthlyApi.openMonthlyService(planId, plate, mark, startDate, cardId).map(
            ApiMapper.createSingle<ApiPayResultBO>()
        )
    }

    fun getStartDay(planId: Long, plate: String): Single<List<Date>> {
        // The mapper's type argument is inferred from the declared return type Single<List<Date>>.
        return monthlyApi.getStartDayList(planId, plate).map(ApiMapper.createSingle())
    }
}

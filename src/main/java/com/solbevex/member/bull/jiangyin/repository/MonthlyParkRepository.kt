/*
 * Groups the MonthlyParkApi calls for monthly parking as RxJava Singles: monthly cards, cars,
 * nearby parks, one park's detail, opening a service and the latest active card for a plate. Each
 * method forwards its arguments in order and maps the response through ApiMapper, using the page
 * mapper only for the ltTime-bounded list.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MonthlyParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class MonthlyParkRepository : BaseRepository() {
    private val monthlyParkApi = ApiFactory.createApiWithToken(MonthlyParkApi::class.java)

    fun getMonthlyParkList(ltTime: Long?) =
        monthlyParkApi.getMonthlyParkList(ltTime).map(ApiMapper.createPageSingle<ApiMonthlyParkingBO>())

    fun getCarList() = monthlyParkApi
        .getCarList()
        .map(ApiMapper.createSingle<List<ApiCarManageBO>>())

    /**
     * This overload differs from the ltTime variant by its parameter list: it sends a branch,
     * coordinates and an optional search key, and it yields parks rather than monthly parking
     * records.
     */
    fun getMonthlyParkList(
        branchId: Long,
        latitude: Double,
        longitude: Double,
        searchKey: String?
    ): Single<List<ApiParkBO>> {
        return monthlyParkApi.getMonthlyParkList(branchId, latitude, longitude, searchKey).map(
            ApiMapper.createSingle<List<ApiParkBO>>()
        )
    }

    fun getMonthlyParkDetail(carParkId: Long) = monthlyParkApi
        .getMonthlyParkDetail(carParkId)
        .map(ApiMapper.createSingle<ApiMonthlyParkBO>())

    /**
     * startDate has a default but comes before the required cardId and testFlag. A caller that
     * leaves it out must name those later arguments, for example openMonthlyService(1L, plate,
     * mark, cardId = null, testFlag = false).
     */
    fun openMonthlyService(
        planId: Long,
        plate: String,
        mark: String,
        startDate: Long? = null,
        cardId: Long?,
        testFlag: Boolean?
    ): Single<ApiPayResultBO> {
        return monthlyParkApi.openMonthlyService(planId, plate, mark, startDate, cardId,testFlag).map(
            ApiMapper.createSingle<ApiPayResultBO>()
        )
    }

    fun getLastActiveMonthlyCard(carParkId: Long, numberPlate: String) =
        monthlyParkApi.getLastActiveMonthlyCard(carParkId, numberPlate)
            .map(ApiMapper.createSingle<ApiMonthlyParkingBO>())

}

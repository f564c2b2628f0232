/*
 * Wraps PointsApi for the member's points: the points summary, the task list, the sign-in dates,
 * signing in, and a paged score list by type. The reads map their responses with
 * ApiMapper.createSingle, except the score list, which uses createPageSingle with ltTime choosing
 * the page. clickSign uses createNullSingle and gives a Single<Any>.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.PointsApi
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsDetailBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsTaskBO
import com.solbevex.member.bull.jiangyin.client.model.ApiScoreBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSignDataBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class PointsRepository : BaseRepository() {
    /**
     * Created once per repository and used by every call on it.
     */
    private val pointsApi = ApiFactory.createApiWithToken(PointsApi::class.java)

    fun getPointInfo(): Single<ApiPointsDetailBO> = pointsApi.getPointInfo().map(ApiMapper.createSingle())

    fun getPointTaskList(): Single<List<ApiPointsTaskBO>> = pointsApi.getPointTaskList().map(ApiMapper.createSingle())

    fun getSignDate(): Single<List<ApiSignDataBO>> = pointsApi.getSignDate().map(ApiMapper.createSingle())

    fun clickSign(): Single<Any> = pointsApi.clickSign().map(ApiMapper.createNullSingle())

    /**
     * A null ltTime gets the first page.
     */
    fun getScoreList(type: Int, ltTime: Long?): Single<List<ApiScoreBO>> =
        pointsApi.getScoreList(type, ltTime).map(ApiMapper.createPageSingle())
}

/*
 * Exposes member and activity messages as RxJava Singles of lists. Each method forwards the time
 * bound, and the type where one is given, to MemberMessageApi and maps the response through
 * ApiMapper's page mapper.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MemberMessageApi
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberImageSMSBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberMessageBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

import java.util.Date

class MessageRepository : BaseRepository() {
    private val messageApi = ApiFactory.createApiWithToken(MemberMessageApi::class.java)

    /**
     * Converts the Date to epoch milliseconds and delegates to the Long overload, so both variants
     * make the same call.
     */
    fun getMessageList(ltTime: Date): Single<List<ApiMemberMessageBO>> = getMessageList(ltTime.time)

    /**
     * Leaving ltTime out sends null.
     */
    fun getMessageList(ltTime: Long? = null): Single<List<ApiMemberMessageBO>> =
        messageApi.getMemberMessageList(ltTime).map(ApiMapper.createPageSingle())

    fun getActivityMessageList(type: Int, ltTime: Long? = null): Single<List<ApiMemberImageSMSBO>> =
        messageApi.getMemberActivityList(ltTime, type)
            .map(ApiMapper.createPageSingle())
}

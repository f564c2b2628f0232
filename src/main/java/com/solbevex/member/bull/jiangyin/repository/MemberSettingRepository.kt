/*
 * Wraps the member settings endpoints of MemberSettingApi as RxJava streams. Each method forwards
 * its arguments to the matching API call and passes the response through an ApiMapper mapper: the
 * page mapper for the guide and feedback lists, and the single mapper for the about-us data.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MemberSettingApi
import com.solbevex.member.bull.jiangyin.client.model.ApiAboutUsBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserGuideBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

class MemberSettingRepository : BaseRepository() {
    private val memberSettingApi = ApiFactory.createApiWithToken(MemberSettingApi::class.java)

    /**
     * The guide list is always requested with null as its only argument.
     */
    fun getGuideList() = memberSettingApi.getGuideList(null)
        .map(ApiMapper.createPageSingle<ApiUserGuideBO>())

    fun getAboutUs() = memberSettingApi.getAboutUs()
        .map(ApiMapper.createSingle<ApiAboutUsBO>())

    fun getFeedbackRecordList(ltTime: Long?, type: Int) =
        memberSettingApi.getFeedbackRecordList(ltTime, type)
            .map(ApiMapper.createPageSingle<ApiMemberFeedbackBO>())

    /**
     * flatMapCompletable turns the response into a Completable, so callers receive only completion
     * or an error, never a value.
     */
    fun sendFeedback(feedback: ApiMemberFeedbackSaveVO) = memberSettingApi.sendFeedback(feedback)
        .flatMapCompletable(ApiMapper.createCompletable())
}

package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MemberBillApi
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberBillBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class BillRepository : BaseRepository() {
    private val memberBillApi = ApiFactory.createApiWithToken(MemberBillApi::class.java)

    /**
     * One page of the member's bills of that type, older than ltTime (null: the first page).
     */
    fun getBillList(type: Int, ltTime: Long?): Single<List<ApiMemberBillBO>> =
        memberBillApi.getBillList(ltTime, type).map(ApiMapper.createPageSingle())
}

/*
 * Wraps MoneyApi's balance, top-up amount and recharge calls as RxJava Singles. Each response goes
 * through ApiMapper's single mapper, with the element type fixed per call; both balances use
 * BigDecimal.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MoneyApi
import com.solbevex.member.bull.jiangyin.client.model.ApiPayAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

import java.math.BigDecimal

class MoneyRepository : BaseRepository() {
    private val moneyApi = ApiFactory.createApiWithToken(MoneyApi::class.java)

    fun getBalance() = moneyApi.getBalance().map(ApiMapper.createSingle<BigDecimal>())

    fun getMyElectronicBalance() =
        moneyApi.getMyElectronicBalance().map(ApiMapper.createSingle<BigDecimal>())

    fun getPayAmountList(branchId: Long): Single<List<ApiPayAmountBO>> =
        moneyApi.getPayAmountList(branchId).map(ApiMapper.createSingle<List<ApiPayAmountBO>>())

    /**
     * The nullable bizId, bizType, cardId and payAmount are forwarded unchanged and in that order,
     * so a null is passed on to MoneyApi rather than rejected here; only paymentMark must be
     * non-null.
     */
    fun recharge(
        bizId: String?,
        bizType: Int?,
        cardId: String?,
        payAmount: BigDecimal?,
        paymentMark: String
    ): Single<ApiPayResultBO> =
        moneyApi.recharge(bizId, bizType, cardId, payAmount, paymentMark)
            .map(ApiMapper.createSingle<ApiPayResultBO>())
}

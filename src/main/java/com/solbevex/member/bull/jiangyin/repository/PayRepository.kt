/*
 * Builds the list of payment channels shown to the member and confirms bank card payments through
 * PayApi. getPayments zips the two MoneyApi balance requests, so both must succeed for any list to
 * appear. The list is rebuilt on each call and nothing is cached. Its order is fixed, with the two
 * balance channels first and then four external channels, and that order decides which channel
 * starts checked.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.MoneyApi
import com.solbevex.member.bull.jiangyin.client.api.PayApi
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.math.BigDecimal

class PayRepository : BaseRepository() {
    private val moneyApi = ApiFactory.createApiWithToken(MoneyApi::class.java)
    private val payApi = ApiFactory.createApiWithToken(PayApi::class.java)

    /**
     * The payment channels (PaymentVO.mark) with the member's balance and e-coupon balance. With an amount,
     * the balance channels that fall short of it are disabled; the first usable channel is checked.
     */
    fun getPayments(amount: BigDecimal?): Single<MutableList<PaymentVO>> =
        Single.zip(moneyApi.getBalance().map(ApiMapper.createSingle<BigDecimal>()),
            moneyApi.getMyElectronicBalance().map(ApiMapper.createSingle<BigDecimal>()),
            BiFunction { balance: BigDecimal, couponBalance: BigDecimal ->
                val payments = mutableListOf(
                    payment("balance", "余额支付", "可用余额 ${balance.prettyPriceWithCurrencySign()}", R.drawable.ic_pay_balance)
                        .apply { this.balance = balance },
                    payment("electronic_coupon", "电子券支付", "可用电子券 ${couponBalance.prettyPriceWithCurrencySign()}", R.drawable.ic_pay_coupon)
                        .apply { electronicCouponBalance = couponBalance },
                    payment("zj_wx_app", "微信支付", "微信安全支付", R.drawable.ic_pay_wechat),
                    payment("zj_alipay_app", "支付宝支付", "支付宝安全支付", R.drawable.ic_pay_alipay),
                    payment("abc_app_pay", "农行掌银支付", "使用农行掌银APP支付", R.drawable.ic_pay_abc),
                    payment("zj_quik_pay", "银行卡快捷支付", "短信验证后从银行卡扣款", R.drawable.ic_pay_card)
                )
                payments.forEach {
                    it.needPay = amount
                    // A channel is enabled when no amount is given, or when its own balance,
                    // falling back to electronicCouponBalance, covers the amount. Channels with
                    // neither set fall back to amount itself, which compares equal. BigDecimal >=
                    // uses compareTo, so 8.0 and 8.00 count as equal. Example: with balance 5.00
                    // and amount 8.00, the balance channel is disabled, while a channel with no
                    // balances compares 8.00 >= 8.00 and stays enabled.
                    it.enabled = amount == null || (it.balance ?: it.electronicCouponBalance ?: amount) >= amount
                }
                // Only the first enabled channel in list order is checked; when none is enabled,
                // none is checked.
                payments.firstOrNull { it.enabled }?.checked = true
                payments
            })

    /**
     * Sets only the display fields; the balances, needPay, enabled and checked are filled in
     * afterwards by getPayments.
     */
    private fun payment(mark: String, name: String, description: String, iconRes: Int) = PaymentVO().apply {
        this.mark = mark
        this.name = name
        this.description = description
        this.iconRes = iconRes
    }

    /**
     * Confirms a bank card payment (sn, from the pay call) with the SMS code the bank sent.
     */
    fun confirmBankCardPay(sn: String?, verifyCode: String, cardId: String?): Single<Any> =
        payApi.confirmBankCardPay(sn, verifyCode, cardId).map(ApiMapper.createNullSingle())
}

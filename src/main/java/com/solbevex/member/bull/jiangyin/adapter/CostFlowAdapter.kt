/*
 * Binds each payment log of a parking record to a row showing its channel text and its amount with
 * a currency sign.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingPayLogBO
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign

/**
 * A parking record's payments: the channel and the amount.
 */
class CostFlowAdapter : BaseQuickAdapter<ApiParkingPayLogBO, BaseViewHolder>(R.layout.item_cost_flow) {

    /**
     * Each setText returns the helper, so the two calls chain.
     */
    override fun convert(helper: BaseViewHolder, item: ApiParkingPayLogBO) {
        helper.setText(R.id.tv_payment_mark, item.paymentMarkStr)
            .setText(R.id.tv_pay_price, item.payPrice.prettyPriceWithCurrencySign())
    }
}

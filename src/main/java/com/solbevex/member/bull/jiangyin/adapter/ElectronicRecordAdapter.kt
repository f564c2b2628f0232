/*
 * Binds e-coupon balance changes to item_bill rows, reusing the bill layout with its money tag
 * hidden.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovo.basemvvm.utils.getResColor
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.bean.ElectronicRecordBO
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat

/**
 * 电子券明细: one change of the e-coupon balance a row, drawn like a bill entry (BillAdapter).
 */
class ElectronicRecordAdapter : BaseQuickAdapter<ElectronicRecordBO, BaseViewHolder>(R.layout.item_bill) {

    override fun convert(helper: BaseViewHolder, item: ElectronicRecordBO) {
        helper.setText(R.id.tv_title, item.remark)
        // setGone with false hides the bill layout's money tag on every row.
        helper.setGone(R.id.tv_money_tag, false)
        helper.setText(R.id.tv_date, item.createTime.prettyFullFormat())
        // Only a positive amount gets a plus sign and yellow. Zero and negative amounts are gray
        // and printed as formatted, e.g. -5 keeps its own minus sign.
        if (item.amount.signum() > 0) {
            helper.setTextColor(R.id.tv_money, mContext.getResColor(R.color.yellow))
            helper.setText(R.id.tv_money, "+".plus(item.amount.prettyPriceFormat()))
        } else {
            helper.setTextColor(R.id.tv_money, mContext.getResColor(R.color.lightgray))
            helper.setText(R.id.tv_money, item.amount.prettyPriceFormat())
        }
    }
}

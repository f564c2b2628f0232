/*
 * Shows monthly parking plans as a single-choice list. A tap selects one plan, passes it to the
 * listener and redraws all rows. convert builds the plan name, validity, price and a brief built
 * by formatBrief. The brief is parsed as HTML before it is shown.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.vo.MonthlyPlanVO

class RenewMonthlyPlanAdapter : BaseQuickAdapter<MonthlyPlanVO, BaseViewHolder>(R.layout.item_monthly_plan) {

    init {
        setOnItemClickListener { _, _, position ->
            (0 until data.size).forEach {
                // Every index is visited, so the plan that was selected before is cleared.
                getItem(it)?.isSelected = (position == it)
            }
            getItem(position)?.let { onItemSelectListener?.invoke(it) }
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: MonthlyPlanVO) {
        helper.setVisible(R.id.iv_select, item.isSelected)
        // cardType 1 means days and 2 means months. For example, effectiveDay 30 with type 2 reads
        // as 30月.
        val validTimeUnitName = when (item.cardType) {
            1 -> "天"
            2 -> "月"
            else -> null
        }
        helper.setText(R.id.tv_plan_name, item.monthlyCardName)
            .setText(R.id.tv_valid_time, "${item.effectiveDay}$validTimeUnitName")
            .setText(R.id.tv_price, "¥ ${item.amount.prettyPriceFormat()}")
        // Park names go through Html.fromHtml, so any markup in them is rendered.
        helper.setText(R.id.tv_brief, Html.fromHtml(formatBrief(item)))
    }

    private var onItemSelectListener: ((MonthlyPlanVO) -> Unit)?=null
    fun setOnItemSelectListener(listener: (MonthlyPlanVO) -> Unit) {
        this.onItemSelectListener = listener
    }

    companion object {
        /**
         * Appends a prefix, then each park name with a comma, then drops the last character. Parks
         * A and B give "适用于: A,B". With no parks, the character dropped is the prefix's trailing
         * space.
         */
        fun formatBrief(item: MonthlyPlanVO): String {
            val sb = StringBuffer()
            sb.append("适用于: ")
            item.parks.forEach { sb.append("${it.carParkName},") }
            // Drop the last character (the trailing separator)
            sb.replace(sb.length - 1, sb.length, "")
            return sb.toString()
        }
    }
}

/*
 * Binds monthly plans to rows with name, validity period, price and an HTML brief of the car parks
 * each plan covers. formatBrief builds that brief, and parks already on a monthly card are shown
 * in a highlight color.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat

class MonthlyPlanAdapter : BaseQuickAdapter<ApiMonthlyPlanBO, BaseViewHolder>(R.layout.item_monthly_plan) {
    override fun convert(helper: BaseViewHolder, item: ApiMonthlyPlanBO) {
        item.apply {
            helper.setText(R.id.tv_plan_name, monthlyCardName)
                .setText(R.id.tv_valid_time, "${effectiveDay}天")
                .setText(R.id.tv_plan_money, "¥ " + amount.prettyPriceFormat())

            // cardType 1 keeps the day label; any other type overwrites it, so effectiveDay = 3
            // reads "3月" instead of "3天".
            if (cardType != 1) {
                helper.setText(R.id.tv_valid_time, "${effectiveDay}月")
            }

            // Html.fromHtml turns the font tags from formatBrief into colored text.
            helper.setText(R.id.tv_brief , Html.fromHtml(formatBrief(item)))
        }
    }

    companion object {
        /**
         * For park A and monthly park B this returns "适用于: A," plus B wrapped in a colored font
         * tag with "(已包月)", after the trailing comma is stripped.
         */
        fun formatBrief(item: ApiMonthlyPlanBO): String {
            val arr = StringBuffer()
            arr.append("适用于: ")
            item.parks.forEach {
                if (it.isMonthlyIs)
                    arr.append("<font color='#FF4200'>"+ it.carParkName + "(已包月)</font>")
                else
                    arr.append(it.carParkName)
                arr.append(',')
            }
            // Drops the last character, the trailing comma; with no parks it removes the space
            // after the colon instead.
            arr.replace(arr.length - 1 , arr.length , "")
            return arr.toString()
        }
    }
}

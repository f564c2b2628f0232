/*
 * Shows monthly parking records as rows with car park name, a start–end date range and a status
 * badge. The status code picks the badge's visibility and background in convert and its text
 * through STATUS_MAP.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyDateOnlyFormat
import com.solbevex.member.bull.jiangyin.extension.visible
import org.jetbrains.anko.backgroundResource

class MonthlyAdapter(data: List<ApiMonthlyParkingBO>? = arrayListOf()) :
    BaseQuickAdapter<ApiMonthlyParkingBO, BaseViewHolder>(R.layout.monthly_item, data) {
    /**
     * Maps status codes to badge labels; a code other than 1, 2 or 3 finds no entry and yields
     * null.
     */
    private val STATUS_MAP =
        mapOf(1 to "已生效", 2 to "未生效", 3 to "已过期")

    override fun convert(helper: BaseViewHolder, item: ApiMonthlyParkingBO) {
        val statusTv: TextView = helper.getView(R.id.tv_classify)
        // Status 1 hides the badge; 2 and 3 show it on their own backgrounds; any other code
        // leaves visibility and background as the recycled row last had them.
        when (item.status) {
            1 -> statusTv.gone()
            2 -> {
                statusTv.visible()
                statusTv.backgroundResource = R.drawable.monthly_item_not_yet
            }
            3 -> {
                statusTv.visible()
                statusTv.backgroundResource = R.drawable.monthly_item_expire
            }
            else -> {
            }
        }
        // The text is set even for status 1, where the badge is already hidden; a null label sets
        // empty text on the TextView.
        helper.setText(R.id.tv_classify, STATUS_MAP[item.status])
            .setText(R.id.tv_carpark_name, item.carParkName)
            .setText(
                R.id.tv_start,
                "${item.startTime.prettyDateOnlyFormat()}-${item.endTime.prettyDateOnlyFormat()}"
            )
    }
}

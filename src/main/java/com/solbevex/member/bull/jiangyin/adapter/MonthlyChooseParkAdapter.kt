/*
 * Lists car parks to pick for a monthly card, showing name, remaining monthly cards, address and
 * formatted distance. The name is highlighted against the shared keyword field.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.extension.formattedDistance
import com.solbevex.member.bull.jiangyin.extension.highlight

class MonthlyChooseParkAdapter(private val layout: Int = R.layout.item_monthly_choose_park) :
    BaseQuickAdapter<ApiParkBO, BaseViewHolder>(layout) {

    /**
     * Search text to highlight in park names; a new value only shows in rows bound after it is
     * set.
     */
    var keyword = ""

    override fun convert(helper: BaseViewHolder?, item: ApiParkBO?) {
        helper?.setText(R.id.tv_name, item?.carParkName?.highlight(keyword))
        // With monthlyLeftCount = 5 the label reads "剩余：5张".
        helper?.setText(R.id.tv_validate_amount, "剩余：" + item?.monthlyLeftCount + '张')
        helper?.setText(R.id.tv_address, item?.address)
        // Distance goes through formattedDistance; when distance is null the text is set to null.
        helper?.setText(R.id.tv_distance , item?.distance?.formattedDistance())
    }
}

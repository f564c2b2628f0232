/*
 * Binds a monthly parking record to a row with car park name, validity range and number plate.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.extension.prettyDateOnlyFormat

class MonthlyParkAdapter(private val layout: Int = R.layout.item_monthly_park) :
    BaseQuickAdapter<ApiMonthlyParkingBO, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder?, item: ApiMonthlyParkingBO?) {
        helper?.setText(R.id.tv_name, item?.carParkName)
        // Builds "start ~ end" from both dates in the date-only format, with a tilde and spaces
        // between them.
        helper?.setText(R.id.tv_valid_time, "${item?.startTime?.prettyDateOnlyFormat()} ~ ${item?.endTime?.prettyDateOnlyFormat()}")
        helper?.setText(R.id.tv_number_plate , item?.numberPlate)
    }
}

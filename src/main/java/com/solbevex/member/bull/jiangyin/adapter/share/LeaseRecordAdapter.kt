/*
 * Binds each share order to a row: park name, an optional lot code, plate number, start time,
 * lease duration and price. The values come from the order's orderPayLogExtBO and orderPayLogBO.
 */
package com.solbevex.member.bull.jiangyin.adapter.share

import android.widget.RelativeLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.extension.prettyDurationChinese
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyWithoutSecondFormat
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible

class LeaseRecordAdapter(private val layout: Int = R.layout.item_lease_record) : BaseQuickAdapter<ApiShareOrderBO, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder?, item: ApiShareOrderBO?) {
        helper?.setText(R.id.tv_park_name, item?.orderPayLogExtBO?.carParkName)
        val lotCode = item?.orderPayLogExtBO?.lotCode
        // An empty or null lot code hides the lot row, and any other code shows it. Both branches
        // set visibility because holders are reused.
        if (StringUtils.isEmpty(lotCode)) {
            helper?.getView<RelativeLayout>(R.id.layout_lot)?.gone()
        } else {
            helper?.getView<RelativeLayout>(R.id.layout_lot)?.visible()
            helper?.setText(R.id.tv_lot, item?.orderPayLogExtBO?.lotCode)
        }
        helper?.setText(R.id.tv_car_number, item?.orderPayLogExtBO?.numberPlate)
        helper?.setText(R.id.tv_start_share_time, item?.orderPayLogBO?.bookBeginTime?.prettyWithoutSecondFormat())
        // Subtracts the begin time from the end time and passes the difference to
        // prettyDurationChinese. Both times must be non-null.
        helper?.setText(R.id.tv_lease_time, (item?.orderPayLogBO?.bookEndTime!!.time - item.orderPayLogBO?.bookBeginTime!!.time).prettyDurationChinese())
        // The formatted price is followed by 元.
        helper?.setText(R.id.tv_balances, "${item?.orderPayLogBO?.price?.prettyPriceFormat()}元")
    }
}

/*
 * Binds ApiBookRecordBO booking records into item_book_record rows, showing the plate, car park,
 * berth code, creation time, order code, price and a status label.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat

class BookRecordAdapter(data: List<ApiBookRecordBO>? = mutableListOf()) :
        BaseQuickAdapter<ApiBookRecordBO, BaseViewHolder>(R.layout.item_book_record, data) {
    override fun convert(helper: BaseViewHolder, item: ApiBookRecordBO) {
        helper.setText(R.id.tv_park_no, item.numberPlate)
        helper.setText(R.id.tv_park_name, item.carParkName)
        // The berth code follows the fixed label "泊位号-".
        helper.setText(R.id.tv_lot_no, "泊位号-" + item.lotCode)
        helper.setText(R.id.tv_time,item.createTime.prettyFullFormat())
        helper.setText(R.id.tv_park_record_no, item.orderCode)
        helper.setText(R.id.tv_price,"¥ ${item.price.prettyPriceFormat()}")

        // The status text is looked up in Constants.BOOK_RECORD_STATUS by item.status.
        helper.setText(R.id.tv_status, Constants.BOOK_RECORD_STATUS[item.status])
    }
}

/*
 * Shows one summary row per order type: the quantity followed by a suffix for that type. Example:
 * quantity 3 with type 1 gives "3个停车订单"; an unknown type shows the bare number.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceRowBO

class InvoiceRowAdapter : BaseQuickAdapter<ApiInvoiceRowBO, BaseViewHolder>(R.layout.item_invoice_row) {
  override fun convert(helper: BaseViewHolder, item: ApiInvoiceRowBO) {
    val orderType = when (item.type) {
      1 -> {
        "个停车订单"
      }
      2 -> {
        "个预订订单"
      }
      3 -> {
        "个月卡订单"
      }
      else -> {
        ""
      }
    }
    helper.setText(R.id.txt_orderNum, "${item.quantity}" + orderType)
  }
}

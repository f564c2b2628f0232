/*
 * Shows one past invoice per row: creation time, then title type and status looked up in small
 * code-to-label maps, then the amount rendered as HTML from a formatted string resource.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.os.Build
import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceBO
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat

class InvoiceHistoryAdapter : BaseQuickAdapter<ApiInvoiceBO, BaseViewHolder>(R.layout.invoice_history_item) {

  //发票抬头 1 个人 2 公司
  private val INVOICE_TITLE_TYPE = mapOf(1 to "个人/非企业单位", 2 to "企业单位")

  //开票状态：1 开票中 2 已开票
  private val INVOICE_STATUS = mapOf("1" to "开票中", "2" to "已开票")


  override fun convert(helper: BaseViewHolder, item: ApiInvoiceBO) {

    helper.setText(R.id.tv_date, item.createTime.prettyFullFormat())
    helper.setText(R.id.tv_invoice_type, INVOICE_TITLE_TYPE.get(item.titleType))
    // Status is keyed by invoiceType as a String; a code missing from either map yields null for
    // that text.
    helper.setText(R.id.tv_status, INVOICE_STATUS.get(item.invoiceType))

    // From API 24 the overload that takes a flag is used; older versions only offer the
    // single-argument one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      helper.setText(R.id.tv_amount, Html.fromHtml(mContext.getString(R.string.invoice_history_item_money, item.money.prettyPriceFormat()), Html.FROM_HTML_MODE_LEGACY))
    } else {
      helper.setText(R.id.tv_amount, Html.fromHtml(mContext.getString(R.string.invoice_history_item_money, item.money.prettyPriceFormat())))
    }
  }
}

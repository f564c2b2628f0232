/*
 * Binds the orders of one invoice to ListView rows, reusing recycled row views. refreshData swaps
 * in a new list and redraws, and getView fills each row. The order's type picks the name, the fee
 * label, the time label and the extra line; types outside 1 to 3 get empty labels.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.bean.ApiInvoiceOrderBean
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign

/**
 * The orders of an invoice (ViewDetailInvoiceActivity's ListView), drawn with InvoiceAdapter's row: plate,
 * order number, amount, time, and by type the park or monthly card and the fee's name.
 */
class ViewDetailInvoiceAdapter(private val context: Context, private var list: MutableList<ApiInvoiceOrderBean>) : BaseAdapter() {

    /**
     * The given list is kept as it is, not copied, so later changes to it appear on the next
     * redraw.
     */
    fun refreshData(list: MutableList<ApiInvoiceOrderBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows are recycled, so every field below is set on each call, or a row would keep text
        // from an earlier order.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false)
        val item = list[position]
        // The shared row layout has a checkbox, which this list does not use for selecting.
        view.findViewById<View>(R.id.iv_checkbox).visibility = View.GONE
        view.findViewById<TextView>(R.id.tvPlateNumber).text = item.numberPlate
        view.findViewById<TextView>(R.id.tv_park_record_no).text = item.orderCode
        view.findViewById<TextView>(R.id.tv_cost).text = item.price.prettyPriceWithCurrencySign()
        // A null time leaves the field empty.
        view.findViewById<TextView>(R.id.tv_time).text = item.time?.prettyFullFormat()
        // Type 3 shows the monthly card's name; any other type shows the car park's name.
        view.findViewById<TextView>(R.id.tv_park_name).text = if (item.type == 3) item.monthlyCardName else item.carParkName
        view.findViewById<TextView>(R.id.tv_fee_name).text = when (item.type) {
            1 -> "缴纳停车费"
            2 -> "预约车位费"
            3 -> "开办月卡费"
            else -> ""
        }
        view.findViewById<TextView>(R.id.tv_time_label).text = when (item.type) {
            1 -> "来车时间:"
            2 -> "预定时间:"
            3 -> "购买时间:"
            else -> ""
        }
        val cardInfo = view.findViewById<TextView>(R.id.tv_card_info)
        // For type 3 with effectiveDay 30, the text is 30 followed by the day suffix when cardType
        // is 1, or by the month suffix otherwise. Other types show the lot code, or null when
        // there is none.
        cardInfo.text = if (item.type == 3) "月卡有效期:${item.effectiveDay}${if (item.cardType == 1) "日" else "月"}"
        else item.lotCode?.let { "泊位号-$it" }
        // The line is hidden when it has no text, for example a type 1 order without a lot code.
        cardInfo.visibility = if (cardInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return view
    }
}

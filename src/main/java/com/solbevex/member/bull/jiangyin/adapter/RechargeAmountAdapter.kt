/*
 * Shows recharge amounts as a single-choice grid. A tap selects only that amount, reports it to
 * the registered listener and redraws. clearSelect deselects every amount without telling the
 * listener.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.PayAmountVO

class RechargeAmountAdapter(
    items: MutableList<PayAmountVO>? = ArrayList()
) : BaseQuickAdapter<PayAmountVO, BaseViewHolder>(R.layout.item_my_rechart, items) {

    init {
        setOnItemClickListener { _, _, position ->
            data.forEachIndexed { index, payAmountVO ->
                getItem(index)?.isSelected = index == position
            }
            // The listener runs after the flags are updated, so it sees the new selection. Nothing
            // is called if no listener is set.
            getItem(position)?.let { onItemSelectedListener?.invoke(it) }
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: PayAmountVO) {
        helper.setText(R.id.amount,"${item.amount}元")
        // The container's selected state drives its look, for example through a selector drawable.
        helper.getView<View>(R.id.item_container).isSelected = item.isSelected
    }

    private var onItemSelectedListener: ((PayAmountVO) -> Unit) ?= null
    fun setOnItemSelectedListener(listener: (PayAmountVO) -> Unit) {
        this.onItemSelectedListener = listener
    }

    fun clearSelect() {
        data.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}

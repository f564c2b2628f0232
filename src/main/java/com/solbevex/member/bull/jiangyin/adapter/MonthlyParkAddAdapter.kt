/*
 * Shows monthly card options as a single-choice list. The item click listener set in init marks
 * only the tapped card as selected, reports that card to the listener passed to
 * setOnItemSelectListener, then redraws every row so the iv_select marks follow the isSelected
 * flags.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.vo.MonthlyCardVO

class MonthlyParkAddAdapter(private val layout: Int = R.layout.item_monthly_park_add) :
    BaseQuickAdapter<MonthlyCardVO, BaseViewHolder>(layout) {
    /**
     * Optional callback; when none is set, taps still change the selection.
     */
    private var onItemSelectListener: ((MonthlyCardVO) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: MonthlyCardVO?) {
        // The selection mark follows isSelected, which the click handler below updates.
        helper?.setVisible(R.id.iv_select, item!!.isSelected)
        helper?.setText(R.id.tv_plan_name, item?.monthlyCardName)
        helper?.setText(R.id.tv_plan_money, "¥ " +  item?.amount?.prettyPriceFormat())
    }

    init {
        // Set during construction; a later call to setOnItemClickListener would replace this
        // selection handling.
        this.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping position 2 of four cards sets isSelected true only at index 2 and false
                // at 0, 1 and 3, so at most one card stays selected.
                data.forEachIndexed { index, monthlyCardVO ->
                    monthlyCardVO?.isSelected = position == index
                }
                getItem(position)?.let {
                    onItemSelectListener?.invoke(it)
                }
                // A full refresh redraws both the newly selected row and the row that lost its
                // selection.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The callback gets the tapped card after the selection flags are updated.
     */
    fun setOnItemSelectListener(listener: (MonthlyCardVO) -> Unit) {
        onItemSelectListener = listener
    }
}

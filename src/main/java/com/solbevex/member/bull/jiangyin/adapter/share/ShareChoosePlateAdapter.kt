package com.solbevex.member.bull.jiangyin.adapter.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.PlateVO

/**
 * The member's plates to lease with (LeaseActivity): one is checked at a time; tapping a plate checks it.
 */
class ShareChoosePlateAdapter(private val layout: Int = R.layout.item_share_choose_plate) :
    BaseQuickAdapter<PlateVO, BaseViewHolder>(layout) {

    private var onItemCheckChangedListener: ((PlateVO) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> check(position) }
    }

    override fun convert(helper: BaseViewHolder?, item: PlateVO?) {
        helper?.setText(R.id.tv_plate, item?.numberPlate)
        helper?.itemView?.isSelected = item?.isSelected == true
    }

    /** Checks the plate at position, unchecks the others and tells the listener. */
    fun check(position: Int) {
        data.forEachIndexed { index, plate -> plate.isSelected = index == position }
        notifyDataSetChanged()
        getItem(position)?.let { onItemCheckChangedListener?.invoke(it) }
    }

    fun setOnItemCheckChangedListener(listener: (PlateVO) -> Unit) {
        onItemCheckChangedListener = listener
    }
}

package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.PlateVO

/**
 * The plates to book for (BookParkActivity), one checked at a time: a tap checks that plate and tells the
 * listener.
 */
class ChoosePlateAdapter : BaseQuickAdapter<PlateVO, BaseViewHolder>(R.layout.item_choose_plate) {

    private var onItemCheckChanged: ((PlateVO) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            data.forEachIndexed { i, plate -> plate.isSelected = i == position }
            notifyDataSetChanged()
            onItemCheckChanged?.invoke(data[position])
        }
    }

    fun setOnItemCheckChangedListener(listener: (PlateVO) -> Unit) {
        onItemCheckChanged = listener
    }

    override fun convert(helper: BaseViewHolder, item: PlateVO) {
        helper.setText(R.id.tv_plate, item.numberPlate)
        helper.itemView.isSelected = item.isSelected
    }
}

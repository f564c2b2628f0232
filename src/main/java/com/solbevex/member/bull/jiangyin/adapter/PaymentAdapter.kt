/*
 * Shows payment options as a single-choice list. A tap marks only the tapped item as checked and
 * redraws every row. convert copies each item's enabled, name, description, icon and checked state
 * into its row. getCheckedPayment returns the first checked item, or null when none is checked.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

open class PaymentAdapter : BaseQuickAdapter<PaymentVO, BaseViewHolder>(R.layout.item_payment) {

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position) ?: return@setOnItemClickListener
            data.forEachIndexed { index, vo ->
                vo.isChecked = index == position
            }
            // A full refresh is needed because the row that was checked before must also be
            // redrawn unchecked.
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: PaymentVO) {
        helper.getView<View>(R.id.item_container).isEnabled = item.isEnabled
        helper.setText(R.id.tv_payment_name, item.name)
            .setText(R.id.tv_description, item.description)
            .setImageResource(R.id.iv_icon, item.iconRes)
            .setChecked(R.id.check_box, item.isChecked)
    }

    fun getCheckedPayment(): PaymentVO? {
        data.forEach {
            if (it.isChecked) {
                return it
            }
        }
        return null
    }
}

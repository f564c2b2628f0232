/*
 * Lists lots by lotCode and marks a row's container selected only when parkingStatus is 2.
 * @JvmOverloads also gives Java callers a no-argument constructor that starts from an empty list.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiLotBO

class LotUsageAdapter @JvmOverloads constructor(data: List<ApiLotBO>? = ArrayList()) : BaseQuickAdapter<ApiLotBO, BaseViewHolder>(R.layout.item_lot_usage, data) {

  override fun convert(helper: BaseViewHolder, item: ApiLotBO) {
    helper.setText(R.id.tv_lot_number, item.lotCode)
    helper.getView<View>(R.id.item_container).isSelected = item.parkingStatus == 2
  }
}

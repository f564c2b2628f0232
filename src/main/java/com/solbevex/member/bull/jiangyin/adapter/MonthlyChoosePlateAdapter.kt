/*
 * Lists the user's plates for monthly parking and shows each plate's verification state. Taps on
 * the go-verify button reach the adapter's child-click listener, so the screen that owns the
 * adapter handles the verify action.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible

class MonthlyChoosePlateAdapter(private val layout: Int = R.layout.item_monthly_choose_plate) :
    BaseQuickAdapter<ApiCarManageBO, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder?, item: ApiCarManageBO?) {
        helper?.setText(R.id.tv_number_plate, item?.numberPlate)
        // Registers tv_go_verify for item child clicks on every bind, whatever the status.
        helper?.addOnClickListener(R.id.tv_go_verify)
        // Status 1 or 4 shows the verify button; 2 and 3 show the verified block with its own
        // label; any other value, null included, leaves the recycled row's views unchanged.
        when (item?.authStatus){
            1,4->{
                helper?.getView<View>(R.id.ll_verified)!!.gone()
                helper.getView<View>(R.id.tv_go_verify)!!.visible()
            }
            2->{
                helper?.getView<View>(R.id.ll_verified)!!.visible()
                helper.getView<View>(R.id.tv_go_verify)?.gone()
                // tv_plan_money serves here as the verification status label.
                helper.setText(R.id.tv_plan_money,"已认证")
            }
            3->{
                helper?.getView<View>(R.id.ll_verified)!!.visible()
                helper.getView<View>(R.id.tv_go_verify)?.gone()
                helper.setText(R.id.tv_plan_money,"认证中")
            }
        }
    }
}

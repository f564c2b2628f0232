/*
 * Lists the user's cars with their pending parking charges. A row whose comeTime is blank is
 * greyed out and disabled, with no checkbox. Other rows show the parking duration and the price.
 * The row at currentSelect gets one checkbox image and every other row gets the other.
 * removeCarById deletes the first car with a matching id.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.bean.ApiCarBO
import com.solbevex.member.bull.jiangyin.extension.prettyDuration
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign

class QrScanCarListAdapter: BaseQuickAdapter<ApiCarBO, BaseViewHolder>(R.layout.rcv_qr_scan_car_list_item) {
    /**
     * Holds an adapter position, and null means no row. Nothing in this adapter sets it, so the
     * caller must set it and then refresh the rows.
     */
    var currentSelect:Int?=null
    /**
     * Maps the status codes 1 through 4 to display labels.
     */
    private val authStatus = mapOf(
        Pair(1,"未认证"),
        Pair(2,"认证成功"),
        Pair(3,"认证中"),
        Pair(4,"认证失败")
    )
    override fun convert(helper: BaseViewHolder, item: ApiCarBO) {
        helper?.setText(R.id.carNumTv, item.numberPlate)
        if (currentSelect!=null && currentSelect  == helper.adapterPosition){
            helper.getView<ImageView>(R.id.isCheckedIv).setImageResource(R.drawable.sm_ic_checkbox_n)
        }else{
            helper.getView<ImageView>(R.id.isCheckedIv).setImageResource(R.drawable.sm_ic_checkbox_s)
        }
        // A blank comeTime means the car has nothing to pay, so its row cannot be clicked.
        if (item.comeTime.isNullOrBlank()){
            helper.setTextColor(R.id.carNumTv,Color.parseColor("#909090"))
            helper.getView<ImageView>(R.id.isCheckedIv).visibility = View.INVISIBLE
            helper.itemView.isEnabled=false
            helper.setText(R.id.stopCarMoneyTv,"暂无待缴费")
            // In this helper, setGone with false hides the duration view entirely.
            helper.setGone(R.id.stopCarTimeTv,false)
        }else{
            helper.setTextColor(R.id.carNumTv,Color.BLACK)
            helper.getView<ImageView>(R.id.isCheckedIv).visibility = View.VISIBLE
            helper.itemView.isEnabled=true
            // Both timestamps are parsed as Long and subtracted. For example, comeTime "1000" and
            // currentTime "4600" give 3600 before formatting. The row needs a non-null numeric
            // currentTime, or this line throws.
            helper.setText(R.id.stopCarTimeTv,"停车时长："+ (item?.currentTime!!.toLong() - item?.comeTime!!.toLong()).prettyDuration())
             helper.setText(R.id.stopCarMoneyTv,item?.price.prettyPriceWithCurrencySign())
            helper.setGone(R.id.stopCarTimeTv,true)
        }

    }

    fun removeCarById(carId: Long) {
        data.forEachIndexed { index, apiCarBO ->
            if(apiCarBO.id == carId){
                remove(index)
                // Returning here removes only the first match and stops the loop right after the
                // list changes.
                return
            }
        }
    }
}

/*
 * Shows key/value rows, each item a Pair<String, String> split into a left and a right TextView. A
 * value ending in '-' is shown without its trailing dashes and struck through.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.view.BaseRcvAdapter

class HomeCardInfoRcvAdapter : BaseRcvAdapter<Any?, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: Any?) {
        // Items must be Pair<String, String>: anything else fails this cast, and a Pair with
        // non-String parts fails later when setItem reads them.
        onBindViewHolder(holder as Holder, position, itemData as Pair<String, String>)
    }

    override fun onCreateViewHolder(itemView: View): Holder {
        return Holder(itemView)
    }

    fun onBindViewHolder(holder: Holder, position: Int, itemData: Pair<String, String>) {
        holder.setItem(itemData)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.rcv_home_card_info
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val key: TextView = itemView.findViewById(R.id.tv_left_info)
        private val value: TextView = itemView.findViewById(R.id.tv_right_info)

        fun setItem(itemData: Pair<String, String>) {
            key.textFrom(itemData.first)
            // Example: "20.00-" shows "20.00" struck through; trimEnd removes every trailing dash,
            // so "20.00--" also shows "20.00".
            if (itemData.second.endsWith("-")) {
                value.textFrom(itemData.second.trimEnd('-'))
                // Only the strike flag is toggled, so anti-aliasing stays; the else branch clears it
                // so a recycled holder loses the strike.
                value.paint.flags = value.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                value.textFrom(itemData.second)
                value.paint.flags = value.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }
}

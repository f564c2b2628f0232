/*
 * Lists nearby car parks with name and address on the BaseRcvAdapter base. getItemLayoutRes gives
 * the row layout, onCreateViewHolder wraps each row view in a NearByHolder, and onBindViewHolder
 * fills that holder from the item at the position.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiCarParkSupBO
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.view.BaseRcvAdapter

class NearByAdapter : BaseRcvAdapter<ApiCarParkSupBO, NearByAdapter.NearByHolder>() {
    override fun getItemLayoutRes(): Int {
        return R.layout.rcv_item_nearby
    }

    /**
     * Wraps each row view in a holder that finds its text views once.
     */
    override fun onCreateViewHolder(itemView: View): NearByHolder {
        return NearByHolder(itemView)
    }

    override fun onBindViewHolder(holder: NearByHolder, position: Int, itemData: ApiCarParkSupBO) {
        // Name and address are written through textFrom into the views the holder cached.
        holder.name.textFrom(itemData.name)
        holder.addressTv.textFrom(itemData.address)
    }

    /**
     * Looks up the two TextViews once when the holder is built, so binding does not search the
     * view tree again.
     */
    class NearByHolder(item:View):RecyclerView.ViewHolder(item){
        val name: TextView = item.findViewById(R.id.nameTv)
        val addressTv: TextView = item.findViewById(R.id.addressTv)
    }
}

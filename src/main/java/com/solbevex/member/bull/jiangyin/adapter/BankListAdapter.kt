/*
 * Lists bank cards in a RecyclerView through BaseRcvAdapter. Each row shows the bank name, the
 * card type and the last four characters of the card number. A long press on a row is passed to
 * the onLongClickListener callback.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiBankCardBO
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.view.BaseRcvAdapter

class BankListAdapter : BaseRcvAdapter<ApiBankCardBO, BankListAdapter.BankHolder>() {

    /**
     * The host sets this callback. When it is null, a long press is still consumed but nothing
     * else happens.
     */
    var onLongClickListener:((ApiBankCardBO) -> Unit)? = null

    override fun onBindViewHolder(holder: BankHolder, position: Int, itemData: ApiBankCardBO) {
        holder.name.textFrom(itemData.bankName)
        holder.type.textFrom(itemData.type)
        // Keeps only the final four characters, e.g. cardNo "123456789" gives "6789".
        val tailNumber = itemData.cardNo.let { it.substring(it.length - 4, it.length) }
        holder.cardNum4.textFrom(tailNumber)

        // Returning true marks the long press as handled, so the view does not also treat it as a
        // click.
        holder.itemView.setOnLongClickListener {
            onLongClickListener?.invoke(itemData)
            true
        }
    }

    /**
     * Looks up the row's TextViews once per holder, so binding does not repeat findViewById.
     */
    class BankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.bankCardNameTv)
        val type = itemView.findViewById<TextView>(R.id.bankCardTypeTv)

        val cardNum4 = itemView.findViewById<TextView>(R.id.bankCardNumTv4)
        val cardNum1 = itemView.findViewById<TextView>(R.id.bankCardNumTv1)
        val cardNum2 = itemView.findViewById<TextView>(R.id.bankCardNumTv2)
        val cardNum3 = itemView.findViewById<TextView>(R.id.bankCardNumTv3)
    }


    override fun getItemLayoutRes(): Int {
       return R.layout.rcv_bank_list_item
    }

    override fun onCreateViewHolder(itemView: View): BankHolder {
        return BankHolder(itemView)
    }

}

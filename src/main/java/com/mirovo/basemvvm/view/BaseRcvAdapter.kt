package com.mirovo.basemvvm.view

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A RecyclerView adapter that keeps its own list: each row inflates getItemLayoutRes() and is bound with its
 * item; refreshList replaces the list; a tapped row's item goes to onItemClickListener.
 */
abstract class BaseRcvAdapter<P, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items: MutableList<P> = mutableListOf()

    @LayoutRes
    abstract fun getItemLayoutRes(): Int

    abstract fun onCreateViewHolder(itemView: View): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, itemData: P)

    fun refreshList(list: List<P>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayoutRes(), parent, false))

    /** Called with the item of a tapped row. */
    var onItemClickListener: ((P) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item) }
        onBindViewHolder(holder, position, item)
    }

    override fun getItemCount(): Int = items.size
}

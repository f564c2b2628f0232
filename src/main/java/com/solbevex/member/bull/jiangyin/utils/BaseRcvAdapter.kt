/*
 * A RecyclerView adapter base. Subclasses supply the layout, the ViewHolder factory, the
 * three-argument bind and the backing list. The base class inflates rows, attaches the optional
 * item click, and then delegates binding. getRcvDatas() is read on every count, bind and refresh,
 * so the subclass's list is the only source of rows. refreshByDiffCall diffs that list against the
 * new one, then refills it in place.
 */
package com.solbevex.member.bull.jiangyin.utils

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 扩展的RecyclerView的Adapter
 * 1. 升级onCreateViewHolder和onBindViewHolder，取消调用方对ViewHolder快速实现的束缚
 * 2. 支持不同的数据类型绑定
 * 3. 支持Item点击事件的传递processor
 */
abstract class BaseRcvAdapter<P : Any, T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    /**
     * 1. 升级onCreateViewHolder，取消调用方对ViewHolder快速实现的束缚
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        // attachToRoot is false so that the parent supplies the layout params while RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(getRcvLayoutRes(),parent, false)
        return this.onCreateViewHolder(view)
    }

    final override fun onBindViewHolder(adapter: T, position: Int) {
        // With a null list nothing is bound and no listener is set, which matches getItemCount
        // returning 0.
        getRcvDatas()?.let {
            val item = it[position]

            // Item 点击事件
            itemClick?.let { onItemClick ->
                fun itemClick(v: View) {
                    onItemClick(adapter.itemView, position, item)
                }
                // The listener is reset on every bind so that the captured position and item match
                // the row now shown. With an id, only that child view is clickable, but the
                // callback still receives the whole itemView.
                if (itemClickId != null) {
                    itemClickId?.let { id -> adapter.itemView.findViewById<View>(id).setOnClickListener { itemClick(adapter.itemView) } }
                } else {
                    adapter.itemView.setOnClickListener { itemClick(adapter.itemView) }
                }
            }

            onBindViewHolder(adapter, position, item)
        }
    }

    abstract fun getRcvLayoutRes(): Int

    /**
     * 2. 升级onBindViewHolder，支持不同的数据类型
     */
    abstract fun onCreateViewHolder(itemView: View): T
    abstract fun onBindViewHolder(holder: T, position: Int, itemData: P)

    abstract fun getRcvDatas(): MutableList<P>?

    /**
     * 3. 点击事件
     */
    private var itemClick: ((View, Int, P) -> Unit)? = null
    private var itemClickId: Int? = null
    /**
     * A listener set after rows are bound only reaches rows bound after that.
     */
    fun setOnItemClickListener(id: Int? = null, listener: (View, Int, P) -> Unit) {
        itemClick = listener
        itemClickId = id
    }

    override fun getItemCount(): Int {
        return if (getRcvDatas() != null) getRcvDatas()!!.size else 0
    }

    /**
     * 4. 局部刷新
     */
    fun refreshByDiffCall(newList: MutableList<P>) {
        // The diff is computed against the current list before it is replaced, with move detection
        // on.
        val diffResult = DiffUtil.calculateDiff(BaseDiffCall(getRcvDatas(), newList), true)
        diffResult.dispatchUpdatesTo(this)

        // The list is cleared and refilled in place, so getRcvDatas() must return the same mutable
        // instance each time. If it returns null, newList is dropped.
        getRcvDatas()?.clear()
        getRcvDatas()?.addAll(newList)
    }

    inner class BaseDiffCall(val old: MutableList<P>?, val new: MutableList<P>?) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return old?.run { size } ?: 0
        }

        override fun getNewListSize(): Int {
            return new?.run { size } ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: P? = old?.run { get(oldItemPosition) }
            val newItem: P? = new?.run { get(newItemPosition) }

            // Items match by equals(), so data classes compare by their fields.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always false, so every matched item is also reported changed and rebound.
            return false
        }
    }
}

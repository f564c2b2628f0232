/*
 * Shows a list of strings as a drop-down PopupWindow under an anchor view, marking one row as
 * selected with a check mark and highlight colour. An optional first title row shifts indices: the
 * adapter works with raw positions, while oldSelectItem and the click listener use positions that
 * skip the title. Each show builds a new popup and RecyclerView around the same adapter and makes
 * bgView visible until the popup is dismissed.
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.utils.BaseRcvAdapter

/**
 * 列表弹框
 */
class PopupListDialog(
    private val list: List<String>, private val view: View/*点击展开下拉框的view*/,
    private val bgView: View? = null/*有时需要显示一个背景view*/
) {

    private val myAdapter = Adapter(list, view.context)

    /**
     * Both fields are read when show runs to pick the highlighted row, and isFirstTitle is also
     * read on each click.
     */
    var isFirstTitle = false//传入的列表数据的首条是否是标题
    var oldSelectItem = 0//之前选择的item

    private var onDismissListener: (() -> Unit)? = null
    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }

    init {
        // For example, with list [title, A, B] and isFirstTitle true, tapping B at position 2
        // calls the listener with index 1 while the adapter marks position 2; tapping the title
        // returns early and leaves the popup open with nothing changed.
        myAdapter.setOnItemClickListener { itemView, i, itemData ->
            if (isFirstTitle && i == 0) {//如果有第一行是标题则不处理
                return@setOnItemClickListener
            }
            if (isFirstTitle) {
                itemClick?.invoke(itemView, i - 1, itemData)
            } else {
                itemClick?.invoke(itemView, i, itemData)
            }
            // The raw position is kept only for highlighting; the next show recalculates it from
            // oldSelectItem, so callers must update oldSelectItem to keep the choice.
            myAdapter.selectItem = i
            myAdapter.notifyDataSetChanged()
            popup?.dismiss()
        }
    }

    private var itemClick: ((View, Int, String) -> Unit)? = null
    fun setOnItemClickListener(listener: (View, Int, String) -> Unit) {
        this.itemClick = listener
    }

    private var popup: PopupWindow? = null
    fun show() {
        popup = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popup!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                view.context,
                R.drawable.whitel_radius_5dp_bg
            )
        )
        // Focusable and outside-touchable let a touch outside or the back key close the popup, and
        // every such close runs the dismiss listener set below, hiding bgView.
        popup!!.isFocusable = true
        popup!!.isOutsideTouchable = true

        val recyclerView = RecyclerView(view.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // With a title row, oldSelectItem 0 becomes adapter position 1, the first real item.
        myAdapter.selectItem = if (isFirstTitle) {
            oldSelectItem + 1
        } else {
            oldSelectItem
        }
        recyclerView.adapter = myAdapter
        popup!!.contentView = recyclerView
        popup!!.setOnDismissListener {
            bgView?.visibility = View.GONE
            onDismissListener?.invoke()
        }
        popup!!.showAsDropDown(view)
        bgView?.visibility = View.VISIBLE
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class Adapter(private val list: List<String>, private val context: Context) :
        BaseRcvAdapter<String, Holder>() {

        /**
         * Bounds are set once because setCompoundDrawables draws with the drawable's own bounds,
         * which would otherwise be empty.
         */
        private val checkedDrawable: Drawable? by lazy {
            ContextCompat.getDrawable(context, R.drawable.check)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
        }

        var selectItem = 1

        override fun getRcvLayoutRes(): Int {
            return R.layout.dialog_popup_select_post
        }

        override fun getRcvDatas(): List<String>? {
            return list
        }

        override fun onCreateViewHolder(itemView: View): Holder {
            return Holder(itemView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int, itemData: String) {
            val title = holder.itemView.findViewById<TextView>(R.id.titleTv)
            val divider = holder.itemView.findViewById<View>(R.id.dividerLineView)
            title.text = itemData

            if (selectItem == position) {
                title.setCompoundDrawables(null, null, checkedDrawable, null)
                title.setTextColor(ContextCompat.getColor(title.context, R.color.colorPrimary))
            } else {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.black))
                title.setCompoundDrawables(null, null, null, null)
            }

            // The divider is hidden only under the last row.
            if (position == list.size - 1) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }
        }

    }
}

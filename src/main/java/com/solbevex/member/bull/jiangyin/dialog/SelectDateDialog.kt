package com.solbevex.member.bull.jiangyin.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

import com.solbevex.member.bull.jiangyin.R

/**
 * 选择开始时间 (OpenMonthlyActivity): the given days ("yyyy-MM-dd") in a list; the tapped one goes to the listener
 * and the dialog closes.
 */
class SelectDateDialog(context: Context, private val list: List<String>) : Dialog(context) {

    interface OnSelectListener {
        fun onSelect(time: String)
    }

    private var onSelectListener: OnSelectListener? = null

    init {
        setTitle(R.string.monthly_select_start_time)
        val listView = ListView(context)
        listView.id = android.R.id.list
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
        listView.setOnItemClickListener { _, _, position, _ ->
            onSelectListener?.onSelect(list[position])
            dismiss()
        }
        setContentView(listView)
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }
}

package com.solbevex.member.bull.jiangyin.dialog

import android.app.AlertDialog
import android.content.Context

import com.solbevex.member.bull.jiangyin.R

/**
 * 选择开始时间 (OpenMonthlyActivity): the given days ("yyyy-MM-dd") in a list dialog; the tapped one goes to the
 * listener and the dialog closes. Not a View or Dialog itself: OpenMonthlyActivity's listener, written inside
 * apply{} on this, finds the screen's views with the screen's findViewById.
 */
class SelectDateDialog(private val context: Context, private val list: List<String>) {

    interface OnSelectListener {
        fun onSelect(time: String)
    }

    private var onSelectListener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    fun show() {
        AlertDialog.Builder(context)
                .setTitle(R.string.monthly_select_start_time)
                .setItems(list.toTypedArray()) { _, which -> onSelectListener?.onSelect(list[which]) }
                .show()
    }
}

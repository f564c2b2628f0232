package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import com.solbevex.member.bull.jiangyin.R

/**
 * Stands in for a list that has nothing to show: "no data" after an empty answer, "failed" after an error.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attrs, defStyle) {

    init {
        gravity = Gravity.CENTER
    }

    fun empty() {
        setText(R.string.empty_view_empty)
        visibility = View.VISIBLE
    }

    fun error() {
        setText(R.string.empty_view_error)
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}

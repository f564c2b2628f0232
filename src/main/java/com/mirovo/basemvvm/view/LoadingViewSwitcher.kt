package com.mirovo.basemvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Holds a screen's content and shows either a loading indicator or the content.
 */
class LoadingViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class ViewType {
        LoadingView,
        ContentView
    }

    private val loadingView = ProgressBar(context)

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows the loading indicator or the content (the other children). */
    fun show(type: ViewType) {
        val loading = type == ViewType.LoadingView
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if ((child == loadingView) == loading) View.VISIBLE else View.GONE
        }
    }
}

package com.solbevex.member.bull.jiangyin.common

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

/**
 * A fragment whose view holds a refresh layout (R.id.refresh_layout): pulling it, or startRefresh(), runs
 * onRefreshStart().
 */
abstract class RefreshFragment : BaseFragment() {

    abstract fun onRefreshStart()

    /** Shows the refresh spinner and runs onRefreshStart(). */
    fun startRefresh() {
        val layout = view?.findViewById<View>(R.id.refresh_layout)
        (layout as? SwipeRefreshLayout)?.setOnRefreshListener { onRefreshStart() }
        (layout as? RefreshLayout)?.start() ?: onRefreshStart()
    }
}

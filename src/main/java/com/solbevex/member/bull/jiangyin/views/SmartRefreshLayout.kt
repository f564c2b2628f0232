/*
 * SwipeRefreshLayout that keeps the caller's refresh listener itself. The super listener,
 * installed once in init, forwards every swipe to that listener, so start() can run the same
 * callback from code while showing the spinner.
 */
package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs), RefreshLayout {

    private var listener: OnRefreshListener? = null

    init {
        super.setOnRefreshListener { invokeRefresh() }
    }

    override fun hide() {
        isRefreshing = false
    }

    override fun show() {
        isRefreshing = true
    }

    override fun start() {
        isRefreshing = true
        invokeRefresh()
    }

    override fun stop() {
        isRefreshing = false
    }

    /**
     * Only stores the listener; calling super here would replace the forwarding listener set in
     * init.
     */
    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }
    private fun invokeRefresh() {
        listener?.onRefresh()
    }
}

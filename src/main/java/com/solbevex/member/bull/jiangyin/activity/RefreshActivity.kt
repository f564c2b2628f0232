package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.handleResource
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

/**
 * A screen whose layout holds a refresh layout (R.id.refresh_layout): pulling it, or startRefresh(), runs
 * onRefreshStart().
 */
open class RefreshActivity : BaseActivity() {

    /** The layout's refresh layout, found once the content is set. */
    var refreshLayout: RefreshLayout? = null
        private set

    override fun onContentChanged() {
        super.onContentChanged()
        val layout = findViewById<View>(R.id.refresh_layout)
        refreshLayout = layout as? RefreshLayout
        (layout as? SwipeRefreshLayout)?.setOnRefreshListener { onRefreshStart() }
    }

    open fun onRefreshStart() {
    }

    /** Shows the refresh spinner and runs onRefreshStart(). */
    fun startRefresh() {
        refreshLayout?.start() ?: onRefreshStart()
    }

    /**
     * LOADING shows the spinner; SUCCESS hands the data to onRefreshUI and hides it; ERROR hides it and
     * toasts the server's message.
     */
    inline fun <reified T> bindRefreshData(liveData: LiveData<Resource<T>>, noinline onRefreshUI: (T?) -> Unit) {
        liveData.observe(this, Observer {
            handleResource(it, refreshLayout, onRefreshUI)
            toastError(it)
        })
    }
}

package com.solbevex.member.bull.mvvm

import android.support.v4.widget.SwipeRefreshLayout
import android.widget.TextView

import com.mirovo.basemvvm.view.LoadingViewSwitcher
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.views.Appbar

/**
 * A template screen under a title bar: getLayoutRes(title) gives the content (and sets the title), which
 * sits in a pull-to-refresh layout (pulling calls onRefresh) and shows a loading indicator until
 * stopRefresh.
 */
abstract class BaseTitleActivity<VM : BaseViewModel> : BaseActivity<VM>(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var loadingViewSwitcher: LoadingViewSwitcher

    abstract fun getLayoutRes(titleTextView: TextView): Int

    final override fun getLayoutResOrView(): Any? {
        val root = layoutInflater.inflate(R.layout.mvvm_title_base, null)
        val appbar = root.findViewById<Appbar>(R.id.appbar)
        appbar.appbarBack?.setOnClickListener { onBackPressed() }
        swipeRefreshLayout = root.findViewById(R.id.mvvm_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        loadingViewSwitcher = root.findViewById(R.id.mvvm_loading_switcher)
        layoutInflater.inflate(getLayoutRes(appbar.tvTitle), loadingViewSwitcher, true)
        loadingViewSwitcher.show(LoadingViewSwitcher.ViewType.LoadingView)
        return root
    }

    /** Ends the pull-to-refresh spinner and shows type (the content unless told otherwise). */
    fun stopRefresh(type: LoadingViewSwitcher.ViewType = LoadingViewSwitcher.ViewType.ContentView) {
        swipeRefreshLayout.isRefreshing = false
        loadingViewSwitcher.show(type)
    }
}

package com.solbevex.member.bull.mvvm

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.mirovo.basemvvm.mvvm.MvvmActivity
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick

/**
 * Base of the template screens: onCreate sets the content (getLayoutResOrView: a layout id or a View), then
 * calls initViewModel() (observers), initUi, wires getClickView()'s views to onSingleClick (double taps
 * dropped) and calls initData. The view model's messages are shown as toasts.
 */
abstract class BaseActivity<VM : BaseViewModel> : MvvmActivity<VM>() {

    abstract fun getLayoutResOrView(): Any?

    abstract fun initViewModel()

    abstract fun initUi(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    open fun getClickView(): List<View>? = null

    open fun onSingleClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (val content = getLayoutResOrView()) {
            is Int -> setContentView(content)
            is View -> setContentView(content)
        }
        mViewModel.viewModelErrorLiveData.observe(this, Observer { msg ->
            msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        })
        initViewModel()
        initUi(savedInstanceState)
        getClickView()?.forEach { view -> view.antiQuickClick { onSingleClick(view) } }
        initData(savedInstanceState)
    }
}

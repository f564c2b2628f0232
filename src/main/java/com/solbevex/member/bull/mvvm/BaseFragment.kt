/*
 * The fragment owns its view model and follows BaseActivity's setup order. onCreate obtains
 * mViewModel before any view hook. onCreateView builds the view from getLayoutResOrView.
 * onViewCreated observes the view model's error messages and then calls the subclass hooks.
 */
package com.solbevex.member.bull.mvvm

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.mirovo.basemvvm.mvvm.viewModelClass
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick

/**
 * The fragment form of the template screen (see BaseActivity): its view comes from getLayoutResOrView;
 * once it exists, initViewModel(), initUi, the click wiring and initData run in that order.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    /**
     * This is set in onCreate. Because it is lateinit, reading it any earlier throws.
     */
    lateinit var mViewModel: VM

    abstract fun getLayoutResOrView(): Any?

    abstract fun initViewModel()

    abstract fun initUi(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    open fun getClickView(): List<View>? = null

    open fun onSingleClick(view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so two fragments of the same class get
        // separate instances. viewModelClass picks the class from this fragment.
        mViewModel = ViewModelProviders.of(this).get(viewModelClass<VM>(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        when (val content = getLayoutResOrView()) {
            is Int -> inflater.inflate(content, container, false)
            is View -> content
            else -> null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null message is ignored, and each non-null one becomes a short toast.
        mViewModel.viewModelErrorLiveData.observe(this, Observer { msg ->
            msg?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        })
        // The subclass's observers are registered before initUi, the click wiring and initData
        // run, so updates those steps cause can reach them.
        initViewModel()
        initUi(savedInstanceState)
        getClickView()?.forEach { v -> v.antiQuickClick { onSingleClick(v) } }
        initData(savedInstanceState)
    }
}

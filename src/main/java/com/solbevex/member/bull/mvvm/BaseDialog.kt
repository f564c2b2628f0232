/*
 * Dialog subclasses get the same setup hooks as the activity and fragment templates, but with no
 * view model and no error toasts. onCreateView turns getLayoutResOrView's answer into the view,
 * and onViewCreated then runs the hooks.
 */
package com.solbevex.member.bull.mvvm

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solbevex.member.bull.jiangyin.extension.antiQuickClick

/**
 * The dialog form of the template screen: its view comes from getLayoutResOrView; once it exists, initUi,
 * the click wiring (getClickView → onSingleClick) and initData run in that order.
 */
abstract class BaseDialog : DialogFragment() {

    abstract fun getLayoutResOrView(): Any?

    abstract fun initUi(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    open fun getClickView(): List<View>? = null

    open fun onSingleClick(view: View) {
    }

    /**
     * A null activity shows nothing. The tag is the subclass's simple name, so every dialog of one
     * class shares a tag in that manager.
     */
    fun show(activity: FragmentActivity?) {
        activity?.let { show(it.supportFragmentManager, javaClass.simpleName) }
    }

    /**
     * Any value other than an Int layout id or a View gives a null view. The fragment then never
     * calls onViewCreated, so no hook runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        when (val content = getLayoutResOrView()) {
            is Int -> inflater.inflate(content, container, false)
            is View -> content
            else -> null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi(savedInstanceState)
        // getClickView is read only after initUi has run.
        getClickView()?.forEach { v -> v.antiQuickClick { onSingleClick(v) } }
        initData(savedInstanceState)
    }
}

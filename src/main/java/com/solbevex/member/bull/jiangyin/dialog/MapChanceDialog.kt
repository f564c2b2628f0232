/*
 * A plain Dialog styled as a bottom sheet that offers the installed navigation apps. onCreate sets
 * up the window and hides the row of any app that is not installed, and choose() hands the index
 * to the caller.
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.setVisible
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import kotlinx.android.synthetic.main.dialog_map_chance.*

/**
 * 选择导航地图: the installed map apps at the bottom of the screen; a choice (0 百度地图, 1 高德地图) goes to the
 * listener and closes the dialog.
 */
class MapChanceDialog(context: Context, private val listener: OnDialogClickListener) : Dialog(context) {

    interface OnDialogClickListener {
        fun onChoose(i: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_map_chance)
        window?.setGravity(Gravity.BOTTOM)
        // Full screen width, only as tall as its rows, pinned to the bottom edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv_baidu.setVisible(ProUtils.isBaiduMapInstalled())
        tv_gaode.setVisible(ProUtils.isGdMapInstalled())
        tv_baidu.setOnClickListener { choose(0) }
        tv_gaode.setOnClickListener { choose(1) }
        tv_cancel.setOnClickListener { dismiss() }
    }

    private fun choose(i: Int) {
        // Dismissed first, so the dialog is gone whatever the listener then opens.
        dismiss()
        listener.onChoose(i)
    }
}

/*
 * Shows a title, a message and a single back button. All three settings travel through the
 * fragment arguments Bundle, which the companion show writes and initUi and onSingleClick read
 * back. Pressing back closes the dialog and, when isFinishWhenDismiss was true, also triggers the
 * host activity's back handling.
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.mvvm.BaseDialog
import com.mirovo.basemvvm.utils.textFrom

/**
 * 消息框
 */
class MessageDialog : BaseDialog() {

    override fun getLayoutResOrView(): Any? {
        return R.layout.dialog_message
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initUi(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.dialogTitleTv).textFrom(arguments?.getString("title"))
        view!!.findViewById<TextView>(R.id.dialogMessageTv).textFrom(arguments?.getString("message"))
    }

    override fun getClickView(): List<View>? {
        return listOf(view!!.findViewById<TextView>(R.id.dialogBackTv))
    }

    /**
     * Dismiss runs first, so the dialog is already closing when the activity's back press runs;
     * missing arguments or a missing flag do not equal true, so the activity is left alone.
     */
    override fun onSingleClick(view: View) {
        super.onSingleClick(view)
        if (view == this.view!!.findViewById<TextView>(R.id.dialogBackTv)) {
            dismiss()

            if (arguments?.getBoolean("isFinishWhenDismiss") == true) {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        fun show(
            activity: AppCompatActivity?,
            title: String?,
            message: String?,
            isFinishWhenDismiss: Boolean = false
        ) {
            val dialog = MessageDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            bundle.putBoolean("isFinishWhenDismiss", isFinishWhenDismiss)
            dialog.arguments = bundle
            dialog.show(activity)
        }
    }
}

/*
 * Shows a confirmation-style dialog with a message and optional custom confirm text, built and
 * shown through the companion show functions. Those functions store the message, button text and
 * listeners on a fresh instance before calling show, and initUi later copies the stored text into
 * the layout. Clicks on the two buttons reach onSingleClick, which compares the clicked view
 * against the layout's cancel and confirm views.
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.mvvm.BaseDialog
import com.mirovo.basemvvm.utils.textFrom

/**
 * 提示Dialog
 */
class HintDialog : BaseDialog() {

    companion object {
        fun show(
            activity: FragmentActivity?,
            msg: CharSequence?,
            okText: String? = null,
            okListener: (HintDialog) -> Unit
        ): HintDialog {
            return HintDialog().apply {
                this.message = msg
                this.okBtText = okText
                this.onOkClickListener = okListener
                show(activity)
            }
        }

        fun show(
            activity: FragmentActivity?,
            msg: CharSequence?,
            okText: String? = null,
            okListener: (HintDialog) -> Unit,
            cancelListener: (HintDialog) -> Unit
        ): HintDialog {
            return HintDialog().apply {
                this.message = msg
                this.okBtText = okText
                this.onOkClickListener = okListener
                this.onCancelClickListener = cancelListener
                show(activity)
            }
        }
    }

    /**
     * Before the view exists only the field is kept and initUi applies it later; once the view
     * exists the setter also updates the shown text directly.
     */
    var message: CharSequence? = null
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.hintMessageTv)?.text = value
        }
    /**
     * When null, initUi leaves the confirm button text as the layout sets it.
     */
    private var okBtText: String? = null
    var onOkClickListener: ((HintDialog) -> Unit)? = null
    var onCancelClickListener: ((HintDialog) -> Unit)? = null

    override fun getLayoutResOrView(): Any? {
        return R.layout.dialog_hint
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initUi(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.hintMessageTv).textFrom(message)
        okBtText?.run {
            view!!.findViewById<TextView>(R.id.hintOkTv).textFrom(this)
        }
    }

    override fun getClickView(): List<View>? {
        return listOf(
            view!!.findViewById(R.id.hintCancelTv),
            view!!.findViewById(R.id.hintOkTv)
        )
    }

    /**
     * Cancel runs its listener and then dismisses; confirm only runs its listener, which receives
     * the dialog and must dismiss it itself if the dialog should close.
     */
    override fun onSingleClick(view: View) {
        super.onSingleClick(view)
        when (view) {
            this.view!!.findViewById<TextView>(R.id.hintCancelTv) -> {
                onCancelClickListener?.invoke(this)
                dismiss()
            }
            this.view!!.findViewById<TextView>(R.id.hintOkTv) -> {
                onOkClickListener?.invoke(this)
            }
        }
    }

}

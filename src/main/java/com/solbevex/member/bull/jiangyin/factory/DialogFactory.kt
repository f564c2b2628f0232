/*
 * Builds the app's standard confirm dialog; cancel has no listener, so it only closes the dialog.
 */
package com.solbevex.member.bull.jiangyin.factory

import android.content.Context
import android.support.v7.app.AlertDialog

import com.solbevex.member.bull.jiangyin.R

object DialogFactory {

    /** Asks the member to confirm msg; onConfirm runs only on confirm. */
    @JvmStatic
    fun confirm(context: Context, msg: String, onConfirm: () -> Unit) {
        // Shown at once; nothing is returned to the caller.
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_title)
            .setMessage(msg)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }
}

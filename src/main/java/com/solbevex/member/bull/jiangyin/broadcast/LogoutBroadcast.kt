/*
 * Logs each broadcast it receives and, for the logout action, calls BroadcastUtils.clearUser; any
 * other action does nothing further.
 */
package com.solbevex.member.bull.jiangyin.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.solbevex.member.bull.jiangyin.utils.BroadcastUtils

class LogoutBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG, "onReceive")
        // The action may be null, and then no branch matches.
        when (intent.action) {
            "vc.thinker.bull.intent.LOGOUT" -> {
                BroadcastUtils.clearUser()
            }
        }
    }

    companion object {
        const val TAG = "LogoutBroadcast"
    }
}

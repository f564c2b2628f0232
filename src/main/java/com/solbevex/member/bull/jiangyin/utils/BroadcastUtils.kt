/*
 * logout sends an explicit broadcast to LogoutBroadcast with a fixed action, then runs clearUser.
 * clearUser blanks the bind flag in SPUtils, posts EventMessageBO with code 9527 and null data on
 * the default EventBus, and saves null user info through ProUtils.
 */
package com.solbevex.member.bull.jiangyin.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.app.App
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.broadcast.LogoutBroadcast
import org.greenrobot.eventbus.EventBus

object BroadcastUtils {
    private fun context(): Context {
        return App.mContext
    }

    fun logout() {
        val currentUserIntent = Intent(context(), LogoutBroadcast::class.java)
        currentUserIntent.action = "vc.thinker.bull.intent.LOGOUT"
        context().sendBroadcast(currentUserIntent)

        // Local state is cleared right after the broadcast is sent, without waiting for the
        // receiver to run.
        clearUser()
    }

    fun clearUser(){
        SPUtils.getInstance().put("RADISHSAAS_IS_BIND","")
        EventBus.getDefault().post(EventMessageBO(9527, null))
        ProUtils.saveUserInfo(null)
    }
}

package com.solbevex.member.bull.jiangyin.activity.share

import android.content.Context
import android.content.Intent
import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * The smallest declaration of the shared-parking issue's ShareParkDetailActivity, so that the find-park screens
 * that open it compile: its own file (activity/share/ShareParkDetailActivity.kt) is not in the build yet. Delete
 * this file when that one joins the build.
 */
class ShareParkDetailActivity : BaseActivity() {

    companion object {
        const val EXTRA_PARK_ID = "EXTRA_PARK_ID"

        fun launch(context: Context, parkId: Long) {
            val intent = Intent(context, ShareParkDetailActivity::class.java)
            intent.putExtra(EXTRA_PARK_ID, parkId)
            context.startActivity(intent)
        }
    }
}

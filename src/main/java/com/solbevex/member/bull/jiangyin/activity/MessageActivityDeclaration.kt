package com.solbevex.member.bull.jiangyin.activity

import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * The smallest declaration of the home issue's MessageActivity, so that the map tab's bell compiles: its own
 * file (activity/MessageActivity.kt) is not in the build yet. Delete this file when that one joins the build.
 */
class MessageActivity : BaseActivity()

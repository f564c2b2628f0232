package com.solbevex.member.bull.jiangyin.activity

import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * The smallest declaration of AllServiceMenuActivity, which the home tab's menu starts with a plain Intent: the home menu services issue (branch menu) writes the screen.
 * To be replaced by that version.
 */
class AllServiceMenuActivity : BaseActivity()

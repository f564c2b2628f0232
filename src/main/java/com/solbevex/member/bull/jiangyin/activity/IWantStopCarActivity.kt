package com.solbevex.member.bull.jiangyin.activity

import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * The smallest declaration of IWantStopCarActivity, which the home tab's menu starts with a plain Intent: the booking issue (branch booking) joins it with BookParkActivity.
 * To be replaced by that version.
 */
class IWantStopCarActivity : BaseActivity()

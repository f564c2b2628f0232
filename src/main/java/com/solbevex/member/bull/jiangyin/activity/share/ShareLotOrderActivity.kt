/*
 * Shows the shared parking-lot booking screen: onCreate inflates its layout first so the views
 * exist, then runs the view, event and data setup hooks in that order.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.os.Bundle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity

/**
 * @Todo:共享车位预定界面
 */
class ShareLotOrderActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_lot_order)
        initViews()
        initEvent()
        initData()
    }

    private fun initData() {

    }

    private fun initViews() {

    }

    private fun initEvent() {

    }


}

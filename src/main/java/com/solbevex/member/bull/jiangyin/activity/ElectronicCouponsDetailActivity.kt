/*
 * Shows the e-coupon records as one pull-to-refresh list. bindRefreshData connects the view
 * model's record data to the adapter and to the empty view. Each refresh calls loadRecord with
 * null, and this screen requests no further pages.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ElectronicRecordAdapter
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.ElectronicCouponsRecordViewModel
import kotlinx.android.synthetic.main.activity_electronic_coupons_detail.*

/**
 * 电子券明细: the member's e-coupon log (ElectronicCouponsRecordViewModel), newest first; pulling reloads it.
 */
class ElectronicCouponsDetailActivity : RefreshActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ElectronicCouponsDetailActivity::class.java))
        }
    }

    private lateinit var viewModel: ElectronicCouponsRecordViewModel
    private val recordAdapter = ElectronicRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_coupons_detail)
        enableBack()
        viewModel = initViewModel(ElectronicCouponsRecordViewModel::class.java)
        recycler_view.vertical()
        recycler_view.adapter = recordAdapter
        // A null or empty list shows the empty view; any other list hides it.
        bindRefreshData(viewModel.getRecordData()) {
            recordAdapter.setNewData(it?.toMutableList())
            if (it.isNullOrEmpty()) empty_view.empty() else empty_view.hide()
        }
        // This is the only place this activity calls startRefresh.
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.loadRecord(null)
    }
}

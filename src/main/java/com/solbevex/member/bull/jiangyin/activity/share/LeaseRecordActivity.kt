/*
 * Shows the user's lease records as a vertical paged list. onCreate creates the view model, starts
 * a refresh and then wires the RecyclerView. PageKnife.bindPageData links the view model's
 * orderList with the adapter, the refresh layout and the empty view, and it is given loadMore,
 * which receives the last shown record. A refresh reloads the list through viewModel.refresh.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.RefreshActivity
import com.solbevex.member.bull.jiangyin.adapter.share.LeaseRecordAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.share.LeaseRecordViewModel
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

import kotlinx.android.synthetic.main.activity_lease_record.*

class LeaseRecordActivity : RefreshActivity() {


    companion object {
        const val TAG = "LeaseRecordActivity"

        fun launch(context: Context) {
            val intent = Intent(context, LeaseRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: LeaseRecordViewModel
    private var leaseRecordAdapter: LeaseRecordAdapter = LeaseRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lease_record)

        // viewModel is assigned before startRefresh and initViews, because onRefreshStart and
        // bindPageData both use it.
        viewModel = initViewModel(LeaseRecordViewModel::class.java)

        startRefresh()
        initViews()
    }

    private fun initViews() {
        // A new adapter replaces the one from the field initializer. Only this instance is
        // attached and bound.
        leaseRecordAdapter = LeaseRecordAdapter()
        recycler_view.vertical()
        recycler_view.adapter = leaseRecordAdapter
        PageKnife.bindPageData(this, viewModel.orderList, leaseRecordAdapter, recycler_view,
                refresh_layout as RefreshLayout, empty_view, ::loadMore)
    }

    private fun loadMore(lastItem: ApiShareOrderBO) {
        // The next page is requested using the last record's payTime.time as a cursor, not a page
        // number.
        viewModel.loadMore(lastItem.orderPayLogBO.payTime.time)
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }
}

/*
 * Lists the user's monthly parking records with paging and opens the add screen. PageKnife links
 * the view model's monthlyParkList to the adapter, the refresh layout and the empty view, and
 * takes loadMore as the callback for further pages. onResume starts a refresh every time, so the
 * list reloads on first display and again after returning from MonthlyParkAddActivity.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyParkAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.viewmodel.MonthlyParkViewModel
import com.solbevex.member.bull.jiangyin.views.Appbar
import com.solbevex.member.bull.jiangyin.views.SmartRefreshLayout

class MonthlyParkActivity : RefreshActivity() {
    private lateinit var monthlyParkAdapter: MonthlyParkAdapter
    private lateinit var viewModel: MonthlyParkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a login, the activity returns before it sets the layout or creates the view
        // model.
        if (!assertLogin()) return
        setContentView(R.layout.activity_monthly_park)
        viewModel = initViewModel(MonthlyParkViewModel::class.java)
        initView()
        initEvent()
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        startRefresh()
    }

    /**
     * Sends the time value of the given item's endTime to the view model as the paging key for the
     * next request.
     */
    private fun loadMore(item: ApiMonthlyParkingBO) {
        viewModel.loadMore(item.endTime.time)
    }

    private fun initView() {
        monthlyParkAdapter = MonthlyParkAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = monthlyParkAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        PageKnife.bindPageData(this, viewModel.monthlyParkList, monthlyParkAdapter,
                findViewById(R.id.recycler_view), findViewById<SmartRefreshLayout>(R.id.refresh_layout), findViewById(R.id.empty_view), this::loadMore)
        // Passes the tapped record to MonthlyParkAddActivity along with mode 2. getItem is
        // asserted non-null, so a position outside the data throws.
        monthlyParkAdapter.setOnItemClickListener { _, _, position ->
            MonthlyParkAddActivity.launch(this, 2, monthlyParkAdapter.getItem(position)!!)
        }
    }

    private fun initEvent() {
        findViewById<Appbar>(R.id.appbar).tvRightText.antiQuickClick().subscribe {
            showMonthlyRule()
        }.addTo(disposables)
        // Opens MonthlyParkAddActivity with mode 1 and no record. Both click subscriptions are
        // collected in disposables.
        findViewById<TextView>(R.id.tv_add_monthly).antiQuickClick().subscribe {
            MonthlyParkAddActivity.launch(this, 1)
        }.addTo(disposables)
    }

    private fun showMonthlyRule() {
        // The branch id stored under KEY_HISTORY_BRANCH_ID is put into the rule page's query
        // string.
        val branchId = SPUtils.getInstance().getLong("KEY_HISTORY_BRANCH_ID")
        WebViewActivity.launch(this, "包月规则", "/api/monthly/pay_agreement?branchId=$branchId", false, true)
    }

    companion object {
        var TAG: String = "MonthlyParkActivity"
    }
}

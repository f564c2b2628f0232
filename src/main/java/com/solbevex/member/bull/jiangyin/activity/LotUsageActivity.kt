/*
 * Shows the lots of one park in a three-column grid and reloads them through the refresh flow.
 * launch puts the park id into the Intent. onCreate reads that id, sets up the grid and binds the
 * view model's lotList to the adapter, then starts a refresh; onRefreshStart asks the view model
 * for that park's lots. Each list the view model publishes replaces the adapter's data in
 * onRefreshUI.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.LotUsageAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiLotBO
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.viewmodel.LotUsageViewModel
import com.solbevex.member.bull.jiangyin.views.GridSpaceItemDecoration

class LotUsageActivity : RefreshActivity() {

    private lateinit var viewModel: LotUsageViewModel
    private val lotAdapter = LotUsageAdapter()
    /**
     * Stays -1 when the Intent has no EXTRA_PARK_ID, and -1 is then passed to loadLotList
     * unchanged.
     */
    private var parkId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lot_usage)
        // This must run before initView and startRefresh, since both read the lateinit viewModel
        // and would throw if it were unset.
        viewModel = initViewModel(LotUsageViewModel::class.java)
        parkId = intent.getLongExtra(EXTRA_PARK_ID, -1)
        initView()
        initEvent()
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.loadLotList(parkId)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = lotAdapter
            layoutManager = GridLayoutManager(context, 3).apply { orientation = RecyclerView.VERTICAL }
            addItemDecoration(GridSpaceItemDecoration(3, PixelUtils.dp2px(15), true))
        }
        bindRefreshData(viewModel.lotList, ::onRefreshUI)
    }

    private fun onRefreshUI(lots: List<ApiLotBO>?) {
        lotAdapter.setNewData(lots)
    }

    private fun initEvent() {

    }

    companion object {
        const val EXTRA_PARK_ID = "EXTRA_PARK_ID"

        fun launch(context: Context, parkId: Long) {
            val intent = Intent(context, LotUsageActivity::class.java)
            intent.putExtra(EXTRA_PARK_ID, parkId)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows one park's detail through RefreshActivity's refresh cycle. bindRefreshData routes
 * parkDetail results to onParkDetailChanged, and startRefresh leads to onRefreshStart, which loads
 * the park by id. The loaded park is held by park_view, which also supplies its coordinates and
 * name for navigation.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.viewmodel.ParkDetailViewModel
import kotlinx.android.synthetic.main.activity_park_detail.*

/**
 * 停车场详情 of a normal park (type "1"): name, address, distance, free, bookable and total lots, the charging
 * rule, and its lot usage (LotUsageActivity). The distance navigates there.
 */
class ParkDetailActivity : RefreshActivity() {

    companion object {
        const val EXTRA_PARK_ID = "EXTRA_PARK_ID"

        fun launch(context: Context, parkId: Long) {
            val intent = Intent(context, ParkDetailActivity::class.java)
            intent.putExtra(EXTRA_PARK_ID, parkId)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: ParkDetailViewModel
    private var parkId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_park_detail)
        viewModel = initViewModel(ParkDetailViewModel::class.java)
        // A missing extra gives 0, and that id is still requested.
        parkId = intent.getLongExtra(EXTRA_PARK_ID, 0)

        // park_view is switched to its detail layout before any park is set on it.
        park_view.isParkDetailUi = true
        appbar_back.antiQuickClick { finish() }
        tv_lot_usage.antiQuickClick { LotUsageActivity.launch(this, parkId) }
        // ll_distance sits inside park_view. Tapping it does nothing until a park has loaded and
        // park_view.park is non-null.
        park_view.findViewById<View>(R.id.ll_distance).antiQuickClick {
            park_view.park?.let { NavigationUtils.navigate(this, it.longitude, it.latitude, it.carParkName) }
        }
        // The binding comes before startRefresh so that the first result is not missed.
        bindRefreshData(viewModel.parkDetail, ::onParkDetailChanged)
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.loadParkDetail(parkId)
    }

    private fun onParkDetailChanged(park: ApiParkBO?) {
        // A null result keeps whatever is already shown.
        park ?: return
        park_view.park = park
        // A null charge rule fills the template with an empty string.
        tv_charge_rule.text = getString(R.string.findpark_charge_rule, park.chargeRule ?: "")
    }
}

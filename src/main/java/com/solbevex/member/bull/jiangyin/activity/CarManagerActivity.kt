/*
 * Lists the member's cars and routes a tap by authentication status. If assertLogin fails,
 * onCreate stops right after enableBack and viewModel stays uninitialised, which is why onResume
 * checks isInitialized before refreshing. Each refresh calls loadCarList, and bindRefreshData
 * passes every new list to the adapter and toggles the empty view.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.CarManageAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.viewmodel.CarManageViewModel
import kotlinx.android.synthetic.main.activity_car_manager.*

/**
 * 我的车辆 (home menu, LeaseActivity): the member's cars and their authentication state. A car not yet
 * authenticated opens its authentication; an authenticated or refused one shows the result.
 */
class CarManagerActivity : RefreshActivity() {

    private lateinit var viewModel: CarManageViewModel
    private val carAdapter = CarManageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_manager)
        enableBack()
        if (!assertLogin()) return
        viewModel = initViewModel(CarManageViewModel::class.java)

        rcv_cars.vertical()
        rcv_cars.addItemDecoration(ItemDecorationFactory.createMarginLeft())
        rcv_cars.adapter = carAdapter
        carAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as ApiCarManageBO?)?.let {
                // Status 1 opens authentication with the car's id and plate. Status 2 opens
                // AuthSuccessActivity with true, and status 4 opens it with false. Any other value
                // does nothing on tap.
                when (it.authStatus) {
                    1 -> CarAuthActivity.launch(this, it.id, it.numberPlate)
                    2 -> AuthSuccessActivity.start(this, it, true)
                    4 -> AuthSuccessActivity.start(this, it, false)
                }
            }
        }
        // The app bar's right-hand text opens AddCarActivity. The new car then appears through the
        // refresh in onResume.
        appbar.tvRightText.setOnClickListener {
            startActivity(Intent(this, AddCarActivity::class.java))
        }

        bindRefreshData(viewModel.carList) {
            // The adapter receives a mutable copy of the list. A null list passes null, and both
            // null and empty show the empty view.
            carAdapter.setNewData(it?.toMutableList())
            if (it.isNullOrEmpty()) empty_view.empty() else empty_view.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also after adding or authenticating a car.
        if (::viewModel.isInitialized) startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.loadCarList()
    }
}

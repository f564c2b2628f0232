package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotActivity
import com.solbevex.member.bull.jiangyin.adapter.HomeMenuAdapter
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.fragment.SmHomeFragment
import com.solbevex.member.bull.jiangyin.viewmodel.SmHomeViewModel
import com.solbevex.member.bull.jiangyin.vo.HomeMenuItemVO
import kotlinx.android.synthetic.main.activity_all_service_menu.*

/**
 * 全部服务 (the home menu's 全部): the home menu's entries and the service screens no other screen starts; each
 * entry opens its screen.
 */
class AllServiceMenuActivity : BaseActivity() {

    private val menuAdapter = HomeMenuAdapter()
    private lateinit var viewModel: SmHomeViewModel
    /** the member's plates, for 我要停车 as on the home menu */
    private var platesSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_service_menu)
        enableBack()
        // The home menu's entries, then the service screens that no other screen starts.
        val menus = mutableListOf(
            HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_park, R.string.home_frag_entry_park, BookParkActivity::class.java),
            HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_coupon, R.string.home_frag_entry_coupon, ElectronicCouponsActivity::class.java),
            HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_score, R.string.home_frag_entry_score, MyPointActivity::class.java),
            HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_car_manager, R.string.home_frag_entry_car_manager, CarManagerActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_monthly, R.string.all_service_monthly, MonthlyParkActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_share_lot, R.string.all_service_share_lot, ShareLotActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_bill, R.string.all_service_bill, BillListActivity::class.java)
        )
        rcv_menus.layoutManager = GridLayoutManager(this, 4)
        rcv_menus.adapter = menuAdapter
        menuAdapter.setNewData(menus)
        menuAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as HomeMenuItemVO?)?.let {
                if (it.activity == BookParkActivity::class.java) SmHomeFragment.toBookPark(this, platesSize)
                else startActivity(Intent(this, it.activity))
            }
        }
        viewModel = initViewModel(SmHomeViewModel::class.java)
        viewModel.plateList.observe(this, Observer { it?.data?.let { plates -> platesSize = plates.size } })
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadPlateList()
    }
}

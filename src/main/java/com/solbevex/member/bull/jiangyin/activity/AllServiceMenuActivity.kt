package com.solbevex.member.bull.jiangyin.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.HomeMenuAdapter
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.vo.HomeMenuItemVO
import kotlinx.android.synthetic.main.activity_all_service_menu.*

/**
 * 全部服务 (the home menu's 全部): the home menu's entries and the service screens no other screen starts; each
 * entry opens its screen.
 */
class AllServiceMenuActivity : BaseActivity() {

    private val menuAdapter = HomeMenuAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_service_menu)
        enableBack()
        // The home menu's 我要停车 (IWantStopCarActivity), 月卡 (MonthlyParkActivity) and 共享车位
        // (ShareLotActivity) join this list when their issues bring them into the build.
        val menus = mutableListOf(
            HomeMenuItemVO(R.drawable.menu_ic_coupon, R.string.all_service_coupon, ElectronicCouponsActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_score, R.string.point_title, MyPointActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_car, R.string.car_title, CarManagerActivity::class.java),
            HomeMenuItemVO(R.drawable.menu_ic_bill, R.string.all_service_bill, BillListActivity::class.java)
        )
        rcv_menus.layoutManager = GridLayoutManager(this, 4)
        rcv_menus.adapter = menuAdapter
        menuAdapter.setNewData(menus)
        menuAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as HomeMenuItemVO?)?.let { startActivity(Intent(this, it.activity)) }
        }
    }
}

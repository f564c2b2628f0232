/*
 * Lists the member's cars and returns the tapped one to the caller. A tap on a child view inside a
 * row opens CarAuthActivity instead, and this screen stays open. The list is loaded once in
 * onCreate through loadCarList, and results arrive through carList. The chosen ApiCarManageBO goes
 * back as a Serializable extra, which resolveResult casts back.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyChoosePlateAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.MonthlyChoosePlateViewModel

import kotlinx.android.synthetic.main.activity_monthly_choose_plate.*

/**
 * 选择车牌 (MonthlyParkAddActivity): the member's cars with their authentication state; the tapped car is the
 * result.
 */
class MonthlyChoosePlateActivity : BaseActivity() {

    companion object {
        private const val RESULT_CAR = "RESULT_CAR"

        fun launchForResult(activity: Activity, request: Int) {
            activity.startActivityForResult(Intent(activity, MonthlyChoosePlateActivity::class.java), request)
        }

        /**
         * Only valid for the data of a RESULT_OK from this screen; a missing extra makes the cast
         * to the non-null type throw.
         */
        fun resolveResult(data: Intent): ApiCarManageBO = data.getSerializableExtra(RESULT_CAR) as ApiCarManageBO
    }

    private lateinit var viewModel: MonthlyChoosePlateViewModel
    private lateinit var plateAdapter: MonthlyChoosePlateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monthly_choose_plate)
        enableBack()
        viewModel = initViewModel(MonthlyChoosePlateViewModel::class.java)

        plateAdapter = MonthlyChoosePlateAdapter()
        recycler_view.adapter = plateAdapter
        recycler_view.vertical()
        // A row tap returns the car without looking at its authentication state, so any listed car
        // can be chosen.
        plateAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_CAR, plateAdapter.getItem(position)!!))
            finish()
        }
        // 去认证 of a car not yet authenticated, as the car list does
        plateAdapter.setOnItemChildClickListener { _, _, position ->
            plateAdapter.getItem(position)?.let { CarAuthActivity.launch(this, it.id, it.numberPlate) }
        }
        viewModel.carList.observe(this, Observer { onCarListChanged(it) })
        // This is the only load. The list is not refreshed on resume, so an authentication done
        // meanwhile does not show here.
        viewModel.loadCarList()
    }

    // On SUCCESS a null list counts as empty and shows the empty view. On ERROR the toast appears
    // and the old rows stay. Any other status is ignored.
    private fun onCarListChanged(resource: Resource<List<ApiCarManageBO>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                val list = resource.data ?: emptyList()
                plateAdapter.setNewData(list)
                if (list.isEmpty()) empty_view.empty() else empty_view.hide()
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }
}

/*
 * Shows the monthly plans that one park offers for a plate and returns the tapped plan. The park
 * id and plate arrive as extras and go straight to loadPlanList. Updates on planList fill the
 * adapter, and a tap puts the ApiMonthlyPlanBO into the result intent, which resolveResult reads
 * back.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyPlanAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.ChooseMonthlyPlanViewModel

import kotlinx.android.synthetic.main.activity_choose_monthly_plan.*

/**
 * 选择包月套餐: the monthly plans of a park for the plate; the tapped plan is the result.
 */
class ChooseMonthlyPlanActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PARK_ID = "EXTRA_PARK_ID"
        private const val EXTRA_PLATE = "EXTRA_PLATE"
        private const val RESULT_PLAN = "RESULT_PLAN"

        fun launchForResult(activity: Activity, parkId: Long, plate: String, request: Int) {
            val starter = Intent(activity, ChooseMonthlyPlanActivity::class.java)
            starter.putExtra(EXTRA_PARK_ID, parkId)
            starter.putExtra(EXTRA_PLATE, plate)
            activity.startActivityForResult(starter, request)
        }

        /**
         * The cast is to a non-null type, so calling this on an intent without the extra throws.
         * It is meant for the data of a RESULT_OK answer.
         */
        fun resolveResult(data: Intent): ApiMonthlyPlanBO = data.getSerializableExtra(RESULT_PLAN) as ApiMonthlyPlanBO
    }

    private lateinit var viewModel: ChooseMonthlyPlanViewModel
    private lateinit var planAdapter: MonthlyPlanAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_monthly_plan)
        enableBack()
        viewModel = initViewModel(ChooseMonthlyPlanViewModel::class.java)

        planAdapter = MonthlyPlanAdapter()
        recycler_view.adapter = planAdapter
        recycler_view.vertical()
        planAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_PLAN, planAdapter.getItem(position)!!))
            finish()
        }
        viewModel.planList.observe(this, Observer { onPlanListChanged(it) })
        // A missing park id is sent as -1, and a missing plate is passed as null.
        viewModel.loadPlanList(intent.getLongExtra(EXTRA_PARK_ID, -1), intent.getStringExtra(EXTRA_PLATE))
    }

    private fun onPlanListChanged(resource: Resource<List<ApiMonthlyPlanBO>>?) {
        // LOADING and null keep the current rows. ERROR shows a toast. SUCCESS replaces the rows
        // and toggles the empty view, with null data treated as an empty list.
        when (resource?.status) {
            Status.SUCCESS -> {
                val list = resource.data ?: emptyList()
                planAdapter.setNewData(list)
                if (list.isEmpty()) empty_view.empty() else empty_view.hide()
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }
}

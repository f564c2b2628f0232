/*
 * First of two steps for choosing a monthly plan. Typing in the keyword box searches parks through
 * ChooseMonthlyParkViewModel, and the adapter is given the same keyword. Tapping a park opens
 * ChooseMonthlyPlanActivity for that park and for the plate this screen was given. When that
 * screen answers RESULT_OK, its intent is passed on unchanged as this screen's result and both
 * screens close, so the original caller receives the plan directly.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyChooseParkAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.ChooseMonthlyParkViewModel

import kotlinx.android.synthetic.main.activity_choose_monthly_park.*

/**
 * 选择开通月卡的停车场 (OpenMonthlyActivity): the tapped park's plans open in ChooseMonthlyPlanActivity, whose
 * chosen plan is handed back as this screen's result (read with ChooseMonthlyPlanActivity.resolveResult).
 */
class ChooseMonthlyParkActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PLATE = "EXTRA_PLATE"
        /**
         * This code is used only to recognise the plan screen's answer in onActivityResult.
         */
        private const val REQUEST_PLAN = 1001

        fun launchForResult(activity: Activity, plate: String, request: Int) {
            val starter = Intent(activity, ChooseMonthlyParkActivity::class.java)
            starter.putExtra(EXTRA_PLATE, plate)
            activity.startActivityForResult(starter, request)
        }
    }

    private lateinit var viewModel: ChooseMonthlyParkViewModel
    private lateinit var parkAdapter: MonthlyChooseParkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_monthly_park)
        enableBack()
        viewModel = initViewModel(ChooseMonthlyParkViewModel::class.java)
        val plate = intent.getStringExtra(EXTRA_PLATE)

        parkAdapter = MonthlyChooseParkAdapter()
        recycler_view.adapter = parkAdapter
        recycler_view.vertical()
        parkAdapter.setOnItemClickListener { _, _, position ->
            ChooseMonthlyPlanActivity.launchForResult(this, parkAdapter.getItem(position)!!.id, plate, REQUEST_PLAN)
        }
        viewModel.parkList.observe(this, Observer { onParkListChanged(it) })
        // textChanges emits the current text as soon as it is subscribed, so parks load once on
        // open with the initial text, then again on each edit. The adapter's keyword is updated
        // before each load.
        edt_keywords.textChanges().subscribe {
            parkAdapter.keyword = it.toString()
            viewModel.loadParkList(it.toString())
        }.addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled plan choice leaves this screen open, so another park can be tried.
        if (requestCode == REQUEST_PLAN && resultCode == Activity.RESULT_OK) {
            // The plan screen's intent, holding the serialised plan, becomes this screen's result
            // as it is.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun onParkListChanged(resource: Resource<List<ApiParkBO>>?) {
        // LOADING and null values change nothing, so the previous list stays on screen while a
        // search runs.
        when (resource?.status) {
            Status.SUCCESS -> {
                // A null data list counts as empty and shows the empty view.
                val list = resource.data ?: emptyList()
                parkAdapter.setNewData(list)
                if (list.isEmpty()) empty_view.empty() else empty_view.hide()
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }
}

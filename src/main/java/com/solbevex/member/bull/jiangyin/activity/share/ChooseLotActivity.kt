/*
 * Lists the shared lots of one park and returns the tapped lot to the activity that started this
 * screen for a result. launch puts the park id in the Intent, and onCreate passes it to
 * ChooseLotViewModel.loadShareLotList. shareLotList then feeds onLotListChanged, which fills the
 * adapter. A row tap puts that lot in the result Intent, and the caller reads it back with
 * resolveResult.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.share.ChooseLotAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.share.ChooseLotViewModel

import kotlinx.android.synthetic.main.activity_choose_lot.*

/**
 * 选择泊位: the park's shared lots with their time slot and days; the chosen one goes back to the caller
 * (LeaseActivity).
 */
class ChooseLotActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PARK_ID = "EXTRA_PARK_ID"
        private const val RESULT_LOT = "RESULT_LOT"

        /**
         * The screen starts for a result, so the caller's onActivityResult receives requestCode
         * together with RESULT_OK and the lot.
         */
        fun launch(activity: Activity, parkId: Long, requestCode: Int) {
            val intent = Intent(activity, ChooseLotActivity::class.java)
            intent.putExtra(EXTRA_PARK_ID, parkId)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The cast is nullable, so an Intent without RESULT_LOT gives null instead of throwing.
         */
        fun resolveResult(data: Intent): ApiShareLotBO? {
            return data.getSerializableExtra(RESULT_LOT) as ApiShareLotBO?
        }
    }

    private lateinit var viewModel: ChooseLotViewModel

    private val chooseLotAdapter = ChooseLotAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_lot)
        enableBack()
        viewModel = initViewModel(ChooseLotViewModel::class.java)
        recycler_view.vertical()
        recycler_view.adapter = chooseLotAdapter
        chooseLotAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_LOT, chooseLotAdapter.getItem(position)))
            finish()
        }
        viewModel.shareLotList.observe(this, Observer { onLotListChanged(it) })
        // The load runs on every onCreate, rotation included. An Intent without the park id asks
        // for park 0.
        viewModel.loadShareLotList(intent.getLongExtra(EXTRA_PARK_ID, 0))
    }

    private fun onLotListChanged(resource: Resource<List<ApiShareLotBO>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // Null data becomes an empty list, and the empty view shows. LOADING and a null
                // resource leave the rows as they were.
                chooseLotAdapter.replaceData(resource.data ?: emptyList())
                if (resource.data.isNullOrEmpty()) empty_view.empty() else empty_view.hide()
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }
}

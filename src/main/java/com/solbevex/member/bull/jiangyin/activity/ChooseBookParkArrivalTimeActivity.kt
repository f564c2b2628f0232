/*
 * Lets the member pick how long a booked space is held. It loads the park's durations through
 * BookParkViewModel and turns each one into an ArrivalTimeVO whose text gives the latest arrival
 * time. A tap returns that item as a Serializable extra, which the caller reads back with resolve.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiPreordainDurationBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.prettyFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.BookParkViewModel
import com.solbevex.member.bull.jiangyin.vo.ArrivalTimeVO

import kotlinx.android.synthetic.main.activity_choose_arrival_time.*

import java.util.Date

/**
 * 选择到达时间: the park's reserve durations, each as the latest arrival time and its price; a tap returns it.
 */
class ChooseBookParkArrivalTimeActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PARK_ID = "EXTRA_PARK_ID"
        private const val RESULT_ARRIVAL_TIME = "RESULT_ARRIVAL_TIME"

        fun launch(activity: Activity, parkId: Long, request: Int) {
            activity.startActivityForResult(Intent(activity, ChooseBookParkArrivalTimeActivity::class.java)
                .putExtra(EXTRA_PARK_ID, parkId), request)
        }

        /**
         * Returns null when the result intent carries no such extra.
         */
        fun resolve(data: Intent): ArrivalTimeVO? = data.getSerializableExtra(RESULT_ARRIVAL_TIME) as ArrivalTimeVO?
    }

    private lateinit var viewModel: BookParkViewModel

    private val timeAdapter = object : BaseQuickAdapter<ArrivalTimeVO, BaseViewHolder>(R.layout.item_arrival_time) {
        override fun convert(helper: BaseViewHolder, item: ArrivalTimeVO) {
            helper.setText(R.id.tv_arrival_time, item.desc)
            // The price is formatted with prettyPriceFormat and shown after a yuan sign and a
            // space.
            helper.setText(R.id.tv_price, "¥ ${item.price.prettyPriceFormat()}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_arrival_time)
        enableBack()
        viewModel = initViewModel(BookParkViewModel::class.java)

        rv_arrival_times.vertical()
        rv_arrival_times.adapter = timeAdapter
        timeAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_ARRIVAL_TIME, timeAdapter.getItem(position)))
            finish()
        }
        viewModel.durationList.observe(this, Observer {
            if (it?.status == Status.SUCCESS) {
                // Only a SUCCESS value replaces the rows, and a missing data list clears them.
                // LOADING and ERROR leave the current rows in place.
                timeAdapter.replaceData(it.data?.map(::toArrivalTime) ?: listOf())
            }
            // toastError is called for every status, not only for ERROR.
            toastError(it)
        })
        // A missing park id is sent as -1.
        viewModel.loadDurationList(intent.getLongExtra(EXTRA_PARK_ID, -1))
    }

    /** The duration with the latest arrival time (now + its minutes) as its text. */
    private fun toArrivalTime(bo: ApiPreordainDurationBO) = ArrivalTimeVO().apply {
        id = bo.id
        minute = bo.minute
        nowDate = bo.nowDate
        price = bo.price
        // The time is counted from nowDate, not from the device clock. For example, nowDate 14:20
        // and minute 30 give nowDate + 30 × 60_000 ms, so the text starts 14:50前到达 and ends
        // （保留30分钟）. The Long literal keeps the multiplication in Long arithmetic.
        desc = "${Date(bo.nowDate.time + bo.minute * 60_000L).prettyFormat("HH:mm")}前到达（保留${bo.minute}分钟）"
    }
}

package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.BookParkViewModel

import kotlinx.android.synthetic.main.activity_book_park_success.*

/**
 * 预订成功: the booking just made, from the server: plate, park, lot, the time to arrive by and the fee.
 */
class BookParkSuccessActivity : BaseActivity() {

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        fun launch(activity: Activity, id: Long) {
            activity.startActivity(Intent(activity, BookParkSuccessActivity::class.java).putExtra(EXTRA_ID, id))
        }
    }

    private lateinit var viewModel: BookParkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_park_success)
        enableBack()
        viewModel = initViewModel(BookParkViewModel::class.java)
        btn_done.antiQuickClick { finish() }

        viewModel.bookRecord.observe(this, Observer {
            toastError(it)
            val record = it?.takeIf { r -> r.status == Status.SUCCESS }?.data ?: return@Observer
            tv_plate.text = record.numberPlate
            tv_park_name.text = record.carParkName
            tv_lot_no.text = "泊位号-${record.lotCode}"
            tv_finish_time.text = "请于${record.finishTime.prettyFullFormat()}前到达"
            tv_price.text = "¥ ${record.price.prettyPriceFormat()}"
        })
        viewModel.loadBookRecord(intent.getLongExtra(EXTRA_ID, -1))
    }
}

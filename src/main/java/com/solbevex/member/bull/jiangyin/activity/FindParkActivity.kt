/*
 * Searches parks by keyword and returns the tapped one. Each change in the keyword box calls
 * loadParkList with the text and with the isBook flag from the launch. Results on parkList replace
 * the rows and toggle the empty view. A tap returns the ApiParkBO as a Serializable extra, which
 * resolveData reads back.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.formattedDistance
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.FindParkViewModel

import kotlinx.android.synthetic.main.activity_find_park.*

/**
 * 选择停车场: the parks near the member (the bookable ones when isBook), narrowed by a keyword; a tap
 * returns the park.
 */
class FindParkActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IS_BOOK = "EXTRA_IS_BOOK"
        private const val RESULT_PARK = "RESULT_PARK"

        fun launchForResult(activity: Activity, request: Int, isBook: Boolean) {
            activity.startActivityForResult(Intent(activity, FindParkActivity::class.java)
                .putExtra(EXTRA_IS_BOOK, isBook), request)
        }

        /**
         * Returns null when the extra is absent.
         */
        fun resolveData(data: Intent): ApiParkBO? = data.getSerializableExtra(RESULT_PARK) as ApiParkBO?
    }

    private lateinit var viewModel: FindParkViewModel

    private val parkAdapter = object : BaseQuickAdapter<ApiParkBO, BaseViewHolder>(R.layout.item_find_park) {
        override fun convert(helper: BaseViewHolder, item: ApiParkBO) {
            helper.setText(R.id.tv_park_name, item.carParkName)
            helper.setText(R.id.tv_park_address, item.address)
            // A park without a distance shows empty text in place of the formatted distance.
            helper.setText(R.id.tv_distance, item.distance?.formattedDistance() ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_park)
        enableBack()
        viewModel = initViewModel(FindParkViewModel::class.java)
        // The flag is false unless the caller asks for bookable parks.
        val isBook = intent.getBooleanExtra(EXTRA_IS_BOOK, false)

        rv_parks.vertical()
        rv_parks.adapter = parkAdapter
        parkAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_PARK, parkAdapter.getItem(position)))
            finish()
        }
        viewModel.parkList.observe(this, Observer { onParkListChanged(it) })
        // textChanges emits the current text when subscribed, so the first search runs at once
        // with the box's initial text, then again on each edit.
        edt_keywords.textChanges().subscribe {
            viewModel.loadParkList(it.toString(), isBook)
        }.addTo(disposables)
    }

    private fun onParkListChanged(it: Resource<List<ApiParkBO>>?) {
        // A LOADING value keeps the old rows, and a null value is ignored.
        if (it == null || it.status == Status.LOADING) return
        // SUCCESS and ERROR both continue past this point. A failed search with no data therefore
        // clears the list and shows the empty view, in addition to the toast.
        toastError(it)
        parkAdapter.replaceData(it.data ?: listOf())
        if (parkAdapter.data.isEmpty()) empty_view.empty() else empty_view.hide()
    }
}

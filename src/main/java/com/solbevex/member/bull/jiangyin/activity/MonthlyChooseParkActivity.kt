/*
 * Lets the member search parks by keyword and returns the tapped one to the caller. Each change to
 * edt_keywords passes the text to the adapter and asks the view model to load parks for it. The
 * results arrive through parkList and replace the adapter's data. The chosen ApiParkBO travels
 * back as a Serializable extra, and resolveResult casts it back.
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
import com.solbevex.member.bull.jiangyin.viewmodel.MonthlyChooseParkViewModel

import kotlinx.android.synthetic.main.activity_choose_monthly_park.*

/**
 * 选择月租停车场 (MonthlyParkAddActivity): the parks selling monthly passes near the member, searched by name;
 * the tapped park is the result.
 */
class MonthlyChooseParkActivity : BaseActivity() {

    companion object {
        private const val RESULT_PARK = "RESULT_PARK"

        fun launchForResult(activity: Activity, request: Int) {
            activity.startActivityForResult(Intent(activity, MonthlyChooseParkActivity::class.java), request)
        }

        /**
         * Meant for the data of a RESULT_OK from this screen; if the extra is missing, the cast to
         * the non-null ApiParkBO throws.
         */
        fun resolveResult(data: Intent): ApiParkBO = data.getSerializableExtra(RESULT_PARK) as ApiParkBO
    }

    private lateinit var viewModel: MonthlyChooseParkViewModel
    private lateinit var parkAdapter: MonthlyChooseParkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_monthly_park)
        enableBack()
        viewModel = initViewModel(MonthlyChooseParkViewModel::class.java)

        parkAdapter = MonthlyChooseParkAdapter()
        recycler_view.adapter = parkAdapter
        recycler_view.vertical()
        // The park is put into the result as a Serializable, and the result is set before finish()
        // so that the caller receives it.
        parkAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_PARK, parkAdapter.getItem(position)!!))
            finish()
        }
        viewModel.parkList.observe(this, Observer { onParkListChanged(it) })
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the first
        // load runs with the empty keyword and no separate initial load is needed. After that,
        // every edit starts a new load without debouncing.
        edt_keywords.textChanges().subscribe {
            // The adapter gets the same text that the query uses.
            parkAdapter.keyword = it.toString()
            viewModel.loadParkList(it.toString())
        }.addTo(disposables)
    }

    // On SUCCESS a null list counts as empty and shows the empty view. On ERROR the toast appears
    // and the previous list stays. LOADING and a null resource change nothing.
    private fun onParkListChanged(resource: Resource<List<ApiParkBO>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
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

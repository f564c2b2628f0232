/*
 * Searches shared parks by keyword and returns the tapped park to the caller. Every change of the
 * keyword field sets the adapter's keyword and asks ChooseParkViewModel.loadNearbyParks for that
 * text. parkList then drives onParkListChanged, which toggles the app bar progress and replaces
 * the rows. A row tap puts the park in the result Intent, which the caller reads back with
 * resolveResult.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.share.ChooseParkAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.share.ChooseParkViewModel

import kotlinx.android.synthetic.main.activity_choose_park.*

/**
 * 选择共享停车场: the shared parks by keyword; the chosen one goes back to the caller (PublishFragment).
 */
class ChooseParkActivity : BaseActivity() {

    companion object {
        private const val RESULT_PARK = "RESULT_PARK"

        /**
         * The cast is non-null, so call this only with the Intent this screen returned with
         * RESULT_OK. An Intent lacking RESULT_PARK throws here.
         */
        fun resolveResult(data: Intent): ApiShareParkBO {
            return data.getSerializableExtra(RESULT_PARK) as ApiShareParkBO
        }
    }

    private lateinit var viewModel: ChooseParkViewModel

    private val chooseParkAdapter = ChooseParkAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_park)
        enableBack()
        viewModel = initViewModel(ChooseParkViewModel::class.java)
        recycler_view.vertical()
        recycler_view.adapter = chooseParkAdapter
        // getItem(position) is the park shown in the tapped row, and the result carries it under
        // RESULT_PARK.
        chooseParkAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_PARK, chooseParkAdapter.getItem(position)))
            finish()
        }
        viewModel.parkList.observe(this, Observer { onParkListChanged(it) })
        // The current text is emitted on subscribe, so the first search runs at once.
        edt_keywords.textChanges().subscribe {
            // The text goes untrimmed to both the adapter and the search, so an empty field also
            // runs a search.
            chooseParkAdapter.keyword = it.toString()
            viewModel.loadNearbyParks(it.toString())
        }.addTo(disposables)
    }

    // LOADING shows progress and keeps the old rows until SUCCESS replaces them. ERROR hides
    // progress, keeps the rows and toasts the message.
    private fun onParkListChanged(resource: Resource<List<ApiShareParkBO>>?) {
        when (resource?.status) {
            Status.LOADING -> appbar.showProgress()
            Status.SUCCESS -> {
                appbar.hideProgress()
                chooseParkAdapter.replaceData(resource.data ?: emptyList())
                if (resource.data.isNullOrEmpty()) empty_view.empty() else empty_view.hide()
            }
            Status.ERROR -> {
                appbar.hideProgress()
                toastError(resource)
            }
        }
    }
}

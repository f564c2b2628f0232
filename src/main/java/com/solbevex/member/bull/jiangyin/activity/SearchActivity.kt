/*
 * Searches parks and places as the member types and returns the tapped result to the caller. Each
 * change of the keyword field either clears the list, for a blank keyword, or asks SearchViewModel
 * to search. The view model's searchList LiveData then drives the adapter and the empty view
 * through onSearchListChanged. A tap on a row goes to choose, which packs the result into the
 * returned Intent and closes the screen.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.NearByAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiCarParkSupBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.SearchViewModel
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索: parks and places by keyword; the chosen one goes back to the caller (the home and map tabs, request
 * 1001) as RESULT_SELECTED_LATITUDE / RESULT_SELECTED_LONGITUDE, and as RESULT_PARK (an ApiParkAllBO) when it
 * is a park.
 */
class SearchActivity : BaseActivity() {

    companion object {
        const val RESULT_SELECTED_LATITUDE = "RESULT_SELECTED_LATITUDE"
        const val RESULT_SELECTED_LONGITUDE = "RESULT_SELECTED_LONGITUDE"
        const val RESULT_PARK = "RESULT_PARK"
    }

    private lateinit var viewModel: SearchViewModel
    private val nearByAdapter = NearByAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        viewModel = initViewModel(SearchViewModel::class.java)

        appbar_back.antiQuickClick { finish() }
        rv_results.adapter = nearByAdapter
        rv_results.vertical()
        nearByAdapter.onItemClickListener = { choose(it) }

        viewModel.searchList.observe(this, Observer { onSearchListChanged(it) })
        // Trimmed blank input never reaches the view model: "  " empties the list and hides the
        // empty view instead of showing "no results". The subscription is kept in the base
        // activity's disposables.
        edt_keywords.textChanges().subscribe {
            val key = it.toString().trim()
            if (key.isEmpty()) {
                nearByAdapter.refreshList(listOf())
                empty_view.hide()
            } else {
                viewModel.search(key)
            }
        }.addTo(disposables)
    }

    // Only ERROR is handled on its own. Any other status, LOADING included, shows whatever data it
    // carries, or an empty list when that is null.
    private fun onSearchListChanged(it: Resource<List<ApiCarParkSupBO>>?) {
        if (it == null) return
        if (it.status == Status.ERROR) {
            toastError(it)
            empty_view.error()
            return
        }
        val list = it.data ?: listOf()
        nearByAdapter.refreshList(list)
        if (list.isEmpty()) empty_view.empty() else empty_view.hide()
    }

    private fun choose(item: ApiCarParkSupBO) {
        val data = Intent()
        // Missing coordinates are sent as 0.0, so both coordinate extras are always present in the
        // result.
        data.putExtra(RESULT_SELECTED_LATITUDE, item.latitude ?: 0.0)
        data.putExtra(RESULT_SELECTED_LONGITUDE, item.longitude ?: 0.0)
        // Only a result with an id gets RESULT_PARK, which lets the caller tell a park from a
        // plain place. The ApiParkAllBO built here holds just the fields the search row carries.
        item.id?.let {
            data.putExtra(RESULT_PARK, ApiParkAllBO().apply {
                id = it
                carParkName = item.name
                address = item.address
                latitude = item.latitude
                longitude = item.longitude
            })
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}

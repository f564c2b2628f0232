/*
 * Shows a searchable list of car parks and opens a detail screen or map navigation for the one the
 * user taps. Each change to the keyword box goes to the view model as a new query, and the adapter
 * gets the keyword too. The view model's park list LiveData feeds the adapter and switches the
 * empty view. The view model must exist before the views and observers are set up, because both
 * use it.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity
import com.solbevex.member.bull.jiangyin.adapter.ParkAllAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.viewmodel.FindAllParkViewModel

import kotlinx.android.synthetic.main.activity_find_all_park.*

/**
 * 查找所有停车场页面.
 */
class FindAllParkActivity : BaseActivity() {
    private lateinit var viewModel: FindAllParkViewModel
    private lateinit var parkAllAdapter: ParkAllAdapter

    companion object {
        private const val RESULT_PARK = "RESULT_PARK"

        fun launch(fragment: Fragment) {
            val intent = Intent(fragment.context, FindAllParkActivity::class.java)
            fragment.startActivity(intent)
        }

        /**
         * Reads the serializable extra under RESULT_PARK and casts it to a nullable type, so an
         * intent without that extra gives null.
         */
        fun resolveParkAllBOData(data: Intent): ApiParkAllBO? {
            return data.getSerializableExtra(RESULT_PARK) as ApiParkAllBO?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_all_park)
        // Must run before initView and initEvent, because the text listener and the observer both
        // use viewModel.
        viewModel = initViewModel(FindAllParkViewModel::class.java)


        initView()
        initEvent()
    }

    private fun initEvent() {
        // The observer is tied to this activity's lifecycle, so updates arrive only while it is
        // active.
        viewModel.parkAllList.observe(this, Observer { onAllParkListChanged(it) })
    }

    private fun onAllParkListChanged(it: Resource<List<ApiParkAllBO>>?) {
        if (it == null) return
        // A null list and an empty list are handled the same way: the adapter is cleared and the
        // empty view is shown.
        if (it.data != null && it.data!!.isNotEmpty()) {
            parkAllAdapter.replaceData(it.data!!)
            empty_view.hide()
        } else {
            parkAllAdapter.replaceData(listOf())
            empty_view.empty()
        }
    }

    private fun initView() {
        initParks()

        appbar_back.antiQuickClick {
            finish()
        }

        // textChanges emits the current text when subscribed, so the first load runs with an empty
        // keyword. The keyword is set before the query so the adapter has the same term that was
        // searched.
        edt_keywords.textChanges().subscribe {
            parkAllAdapter.keyword = it.toString()
            viewModel.getAllParkList(it.toString())
        }.addTo(disposables)

    }

    private fun initParks() {
        parkAllAdapter = ParkAllAdapter()
        rv_parks.adapter = parkAllAdapter
        rv_parks.vertical()
        rv_parks.addItemDecoration(ItemDecorationFactory.createVertical(R.dimen.dp_0_5))
        rv_parks.isNestedScrollingEnabled = true
        parkAllAdapter.setOnItemClickListener { adapter, view, position ->
            val bo = parkAllAdapter.getItem(position)!!
            // Only items with an id respond: type "1" opens ParkDetailActivity, type "2" opens
            // ShareParkDetailActivity, and any other type does nothing.
            if (bo.id != null) {
                if (bo.type == "1")
                ParkDetailActivity.launch(this@FindAllParkActivity,bo.id)
                else if(bo.type == "2")
                    ShareParkDetailActivity.launch(this@FindAllParkActivity,bo.id)
            }
        }
        parkAllAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_distance -> {
                    // Tapping the distance starts navigation with the park's coordinates and name,
                    // and the !! operators throw if any of them is null.
                    val bo = parkAllAdapter.getItem(position)!!
                    NavigationUtils.navigate(
                        this@FindAllParkActivity,
                        bo.longitude!!, bo.latitude!!, bo.carParkName!!
                    )
                }
            }
        }
    }
}

/*
 * Shows a searchable list of share parks. The view model's parkList LiveData feeds
 * onParkListChanged, which replaces the adapter rows and toggles the empty view. Each edit of the
 * keyword field asks the view model for a fresh load. The view model is created and observed in
 * onCreate, but LiveData only delivers once the fragment is started, which comes after
 * onViewCreated, so the views the observer touches already exist.
 */
package com.solbevex.member.bull.jiangyin.fragment.share

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity
import com.solbevex.member.bull.jiangyin.adapter.share.LeaseParkAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.viewmodel.share.LeaseFragmentViewModel
import com.solbevex.member.bull.jiangyin.views.EmptyView

import kotlinx.android.synthetic.main.fragment_share_lease.*

/**
 * 车位分享，分享车位
 */
class LeaseFragment : BaseFragment() {

    companion object {

        const val TAG = "LeaseFragment"
    }

    // Created in onCreate, so every method that uses it must run after onCreate.
    private lateinit var viewModel: LeaseFragmentViewModel

    // Assigned in initParks, and both onParkListChanged and the keyword handler read it, so
    // initView builds the list before subscribing to text changes.
    private lateinit var leaseParkAdapter: LeaseParkAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_lease, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadNearbyParks()
    }


    /**
     * 搜索附近的车位
     */
    private fun loadNearbyParks() {
        // An empty keyword asks for the unfiltered nearby list.
        viewModel.loadNearbyParks("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(LeaseFragmentViewModel::class.java)
        initEvent()
    }

    private fun initEvent() {
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        viewModel.parkList.observe(this, Observer {
            onParkListChanged(it)
        })
    }

    private fun initView() {
        initParks()
        // The adapter keyword is set before the load is requested, so rows from that query are
        // bound with the same keyword. The subscription is kept in disposables so it can be
        // disposed with the others.
        edt_keywords.textChanges().subscribe {
            leaseParkAdapter.keyword = it.toString()
            viewModel.loadNearbyParks(it.toString())
        }.addTo(disposables)
    }

    private fun onParkListChanged(resource: Resource<List<ApiShareParkBO>>?) {
        // A null resource is ignored and leaves the current rows in place.
        resource ?: return
        // On null or empty data the earlier rows are cleared and the empty view is shown.
        if (resource.data.isNullOrEmpty()) {
            leaseParkAdapter.replaceData(listOf())
            (empty_view as EmptyView).empty()
        } else {
            leaseParkAdapter.replaceData(resource.data!!)
            (empty_view as EmptyView).hide()
        }
    }

    /**
     * 初始化车场列表
     */
    private fun initParks() {
        leaseParkAdapter = LeaseParkAdapter()
        rv_parks.adapter = leaseParkAdapter
        rv_parks.vertical()
        rv_parks.addItemDecoration(ItemDecorationFactory.createVertical(R.dimen.dp_0_5))
        rv_parks.isNestedScrollingEnabled = true
        // A click on an item with no id does nothing, and any other item opens the detail screen
        // with its id.
        leaseParkAdapter.setOnItemClickListener { adapter1, view, position ->
            val item = leaseParkAdapter.getItem(position)!!
            if (item.id != null) {
                ShareParkDetailActivity.launch(context!!, item.id!!)
            }
        }
    }

    /**
     * 提供给Activity的检验内部View的状态
     */
    fun onBackPressed(): Boolean {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on this fragment manager's
        // back stack, and returning true reports the back press as handled.
        fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }
}

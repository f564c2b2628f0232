/*
 * Shows image messages of one type in a paged, pull-to-refresh list. setType has to be called
 * before the fragment is created, because onCreate reads the type from the arguments into
 * NoticeMessageViewModel. onViewCreated ties the view model's activityList, the adapter, the
 * refresh layout and the empty view together through PageKnife, then starts the first load. Later
 * pages are requested with the sendTime of the item PageKnife passes to the block, and a
 * pull-to-refresh reaches viewModel.refresh through onRefreshStart.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ActivityMessageAdapter1
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.common.RefreshFragment
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.NoticeMessageViewModel
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout
import com.solbevex.member.bull.jiangyin.views.SmartRefreshLayout

/**
 * The message centre's image messages of one type (2 活动, 3 资讯), a page at a time.
 */
class ActivityMessageFragment : RefreshFragment() {

    private lateinit var viewModel: NoticeMessageViewModel
    private val adapter = ActivityMessageAdapter1()

    /** The type of the messages shown; kept in the arguments so that it survives recreation. */
    fun setType(type: Int) {
        // Replaces any arguments set earlier, so only the last type given counts.
        arguments = Bundle().apply { putInt(ARG_TYPE, type) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(NoticeMessageViewModel::class.java)
        // Bundle.getInt returns 0 for a missing key, so the 2 only applies when no arguments were
        // set at all; a bundle without ARG_TYPE gives type 0.
        viewModel.type = arguments?.getInt(ARG_TYPE) ?: 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.vertical()
        recyclerView.adapter = adapter
        PageKnife.bindPageData(this, viewModel.activityList, adapter, recyclerView,
            view.findViewById<SmartRefreshLayout>(R.id.refresh_layout) as RefreshLayout,
            view.findViewById<EmptyView>(R.id.empty_view)) {
            // An item without a sendTime sends no load-more request at all.
            it.sendTime?.let { time -> viewModel.loadMore(time.time) }
        }
        // Runs on every view creation, so a recreated view loads its first page again.
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"
    }
}

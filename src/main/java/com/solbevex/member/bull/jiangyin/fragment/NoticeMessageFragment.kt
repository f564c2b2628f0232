/*
 * Notices load page by page: onCreate gets the view model, onViewCreated binds its noticeList
 * through PageKnife, and startRefresh then runs onRefreshStart, which asks for the first page.
 * Scrolling to the end asks for notices older than the last row's sendTime.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.NoticeMessageAdapter
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.common.RefreshFragment
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.NoticeMessageViewModel
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout
import com.solbevex.member.bull.jiangyin.views.SmartRefreshLayout

/**
 * The message centre's notices, a page at a time.
 */
class NoticeMessageFragment : RefreshFragment() {

    private lateinit var viewModel: NoticeMessageViewModel
    private val adapter = NoticeMessageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that noticeList exists before onViewCreated binds it.
        viewModel = initViewModel(NoticeMessageViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.vertical()
        recyclerView.adapter = adapter
        PageKnife.bindPageData(this, viewModel.noticeList, adapter, recyclerView,
            view.findViewById<SmartRefreshLayout>(R.id.refresh_layout) as RefreshLayout,
            view.findViewById<EmptyView>(R.id.empty_view)) {
            // The cursor is the last row's send time in milliseconds; a row without sendTime asks
            // for no further page.
            it.sendTime?.let { time -> viewModel.loadMore(time.time) }
        }
        // Loads the first page as soon as the view exists; PageKnife hides the spinner when that
        // page or its error arrives.
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }
}

/*
 * Shows score records of one type in a refreshable, paged list. The type is read from the fragment
 * arguments into ScoreAcquireListViewModel during onCreate. Once the view exists, the list,
 * adapter, refresh layout and empty view are bound to the view model's scoreList through
 * PageKnife, and a refresh is started. A refresh calls the view model's refresh, and a load-more
 * passes an item's creation time to the view model.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ScoreListWithHeadersAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiScoreBO
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.common.RefreshFragment
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.viewmodel.ScoreAcquireListViewModel
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout
import com.solbevex.member.bull.jiangyin.views.SmartRefreshLayout
import com.solbevex.member.bull.jiangyin.vo.SectionScoreVO

private const val ARG_TYPE = "ARG_TYPE"

/**
 * 获取积分/积分消耗
 */
class ScoreAcquireListFragment : RefreshFragment() {
    private lateinit var viewModel: ScoreAcquireListViewModel
    private var scoreAdapter: ScoreListWithHeadersAdapter = ScoreListWithHeadersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the arguments are read, because setType writes into it.
        viewModel = initViewModel<ScoreAcquireListViewModel>()
        arguments?.apply {
            // A missing key gives type 1. When arguments is null, setType is not called at all.
            viewModel.setType(getInt(ARG_TYPE, 1))
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_score_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first, so the adapter and the PageKnife binding exist before the refresh
        // is requested.
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }

    private fun loadMore(item: SectionScoreVO) {
        // The item's t must be an ApiScoreBO or the cast throws. The view model receives that
        // record's createTime value, not a page index.
        viewModel.loadMore((item.t as ApiScoreBO).createTime.time)
    }

    private fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = scoreAdapter
        recyclerView.vertical()
        recyclerView.addItemDecoration(ItemDecorationFactory.createMarginLeft())

        // The refresh layout is looked up as SmartRefreshLayout and passed as RefreshLayout. The
        // trailing lambda receives a SectionScoreVO and forwards it to loadMore.
        PageKnife.bindPageData(this, viewModel.scoreList, scoreAdapter, requireView().findViewById<RecyclerView>(R.id.recycler_view), requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout) as RefreshLayout, requireView().findViewById<EmptyView>(R.id.empty_view)) {
            loadMore(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) = ScoreAcquireListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE, param1)
            }
        }
    }
}

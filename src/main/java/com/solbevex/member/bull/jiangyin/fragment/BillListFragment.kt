/*
 * Lists the member's bills of one type in a paged, pull-to-refresh list. newInstance stores the
 * type in the arguments, and onCreate copies it into BillListViewModel. onViewCreated binds
 * viewModel.billList to BillAdapter, the refresh layout and the empty view through PageKnife.
 * PageKnife's load-more block hands a SectionBillVO to loadMore, which passes that bill's
 * createTime to the view model as the paging cursor. A pull-to-refresh goes through onRefreshStart
 * to viewModel.refresh.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.BillAdapter
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.common.RefreshFragment
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.BillListViewModel
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout
import com.solbevex.member.bull.jiangyin.vo.SectionBillVO

/**
 * Top-level so that newInstance and onCreate read and write the same key.
 */
private const val ARG_TYPE = "ARG_TYPE"

/**
 * 账单: the member's bills of one type (Constants.BILL_TYPE_ALL, 1 充值, 2 消费) by month, paged by the time
 * of the last bill shown.
 */
class BillListFragment : RefreshFragment() {

    private lateinit var viewModel: BillListViewModel
    private val billAdapter = BillAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(BillListViewModel::class.java)
        // Two fallbacks give the same result: getInt's default covers a bundle without the key,
        // and the elvis covers no bundle at all. Both give BILL_TYPE_ALL.
        viewModel.type = arguments?.getInt(ARG_TYPE, Constants.BILL_TYPE_ALL) ?: Constants.BILL_TYPE_ALL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bill_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = billAdapter
        recyclerView.vertical()
        PageKnife.bindPageData(this, viewModel.billList, billAdapter, recyclerView,
            view.findViewById<View>(R.id.refresh_layout) as RefreshLayout, view.findViewById<EmptyView>(R.id.empty_view)) {
            loadMore(it)
        }
        startRefresh()
    }

    override fun onRefreshStart() {
        viewModel.refresh()
    }

    /**
     * item.t is read without a null check, and its createTime becomes the ltTime cursor for the
     * page after it.
     */
    private fun loadMore(item: SectionBillVO) {
        // The last row of a page is a bill, never a head.
        viewModel.loadMore(item.t.createTime.time)
    }

    companion object {
        /**
         * Lets Java callers write BillListFragment.newInstance(type) without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(type: Int): Fragment = BillListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE, type)
            }
        }
    }
}

/*
 * Shows a paged list of bookings. onCreate wires the list view, the view model's recordList and
 * the adapter together through PageKnife, then starts a refresh. A refresh calls the view model's
 * refresh. When another page is wanted, loadMore gets the last item shown, and that item's
 * creation time becomes the cursor for the next request.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.BookRecordAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.BookRecordViewModel
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

import kotlinx.android.synthetic.main.activity_book_record.*

/**
 * 预订记录: the member's bookings, newest first, a page at a time.
 */
class BookRecordActivity : RefreshActivity() {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, BookRecordActivity::class.java))
        }
    }

    private lateinit var viewModel: BookRecordViewModel
    private val bookRecordAdapter = BookRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_record)
        enableBack()
        // The view model must exist before bindPageData runs, because bindPageData reads
        // viewModel.recordList.
        viewModel = initViewModel(BookRecordViewModel::class.java)

        recycler_view.vertical()
        recycler_view.adapter = bookRecordAdapter
        // refresh_layout is cast to the app's own RefreshLayout, so the layout's view must be of
        // that type or the cast throws ClassCastException. ::loadMore is the callback that
        // receives the last ApiBookRecordBO.
        PageKnife.bindPageData(this, viewModel.recordList, bookRecordAdapter, recycler_view,
                refresh_layout as RefreshLayout, empty_view, ::loadMore)
        startRefresh()
    }

    // The paging cursor is the creation time of the last booking shown.
    private fun loadMore(lastItem: ApiBookRecordBO) {
        viewModel.loadMore(lastItem.createTime.time)
    }

    // Each refresh goes back to the view model's refresh, with no cursor.
    override fun onRefreshStart() {
        viewModel.refresh()
    }
}

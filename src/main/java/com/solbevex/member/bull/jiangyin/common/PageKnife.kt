package com.solbevex.member.bull.jiangyin.common

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

/**
 * Binds a paged list to its adapter: the first page replaces the rows (the empty view shows when there are
 * none) and ends the refresh spinner; a further page is added below, an empty one ends the list. Scrolling
 * to the end calls loadMore with the last row.
 */
object PageKnife {

    fun <T> bindPageData(
        lifecycleOwner: LifecycleOwner,
        liveData: LiveData<PageResource<List<T>>>,
        adapter: BaseQuickAdapter<T, *>,
        recyclerView: RecyclerView,
        refreshLayout: RefreshLayout,
        emptyView: EmptyView?,
        loadMore: (T) -> Unit
    ) {
        adapter.setOnLoadMoreListener({ adapter.data.lastOrNull()?.let(loadMore) }, recyclerView)
        liveData.observe(lifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            val list = resource.data ?: emptyList()
            when (resource.status) {
                Status.SUCCESS -> if (resource.isFirst) {
                    adapter.setNewData(ArrayList(list))
                    if (list.isEmpty()) emptyView?.empty() else emptyView?.hide()
                    refreshLayout.hide()
                } else if (list.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.addData(list)
                    adapter.loadMoreComplete()
                }
                Status.ERROR -> if (resource.isFirst) {
                    refreshLayout.hide()
                    emptyView?.error()
                } else {
                    adapter.loadMoreFail()
                }
                Status.LOADING -> {
                }
            }
        })
    }
}

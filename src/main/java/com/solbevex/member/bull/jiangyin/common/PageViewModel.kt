package com.solbevex.member.bull.jiangyin.common

import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.xsubscribe

import io.reactivex.Single
import io.reactivex.functions.Consumer

/**
 * A view model of a list loaded page by page. The cursor is the time of the last item shown: null asks for
 * the first page.
 */
abstract class PageViewModel : BaseViewModel() {

    abstract fun load(ltTime: Long?, isFirst: Boolean)

    fun refresh() {
        load(null, true)
    }

    fun loadMore(ltTime: Long) {
        load(ltTime, false)
    }

    fun <T> invoke(single: Single<out List<T>>, ld: MutableLiveData<PageResource<List<T>>>, isFirst: Boolean) {
        single.xsubscribe(
            Consumer { ld.value = PageResource.success(it, isFirst) },
            Consumer { ld.value = PageResource.error(it.message, it, isFirst) }
        ).addTo(disposables)
    }
}

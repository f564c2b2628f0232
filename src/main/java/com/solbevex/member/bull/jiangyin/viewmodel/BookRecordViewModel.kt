/*
 * Pages through the member's bookings. The load override asks BookParkRepository.getBookRecordList
 * for the page at ltTime and hands it to invoke with _recordList and isFirst. The screen reads the
 * same data through the read-only recordList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiBookRecordBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.BookParkRepository

/** The member's bookings, page by page (BookRecordActivity). */
class BookRecordViewModel : PageViewModel() {

    private val bookParkRepository = BookParkRepository()

    private val _recordList = MutableLiveData<PageResource<List<ApiBookRecordBO>>>()
    val recordList: LiveData<PageResource<List<ApiBookRecordBO>>>
        get() = _recordList

    override fun load(ltTime: Long?, isFirst: Boolean) {
        invoke(bookParkRepository.getBookRecordList(ltTime), _recordList, isFirst)
    }
}

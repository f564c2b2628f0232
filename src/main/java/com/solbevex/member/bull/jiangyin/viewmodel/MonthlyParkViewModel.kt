/*
 * Pages the user's monthly parking records into one live data of page resources by overriding the
 * paging base class's load.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.MonthlyParkRepository

class MonthlyParkViewModel: PageViewModel() {
    private val monthlyParkRepository = MonthlyParkRepository()

    private val _monthlyParkList = MutableLiveData<PageResource<List<ApiMonthlyParkingBO>>>()

    /**
     * ltTime goes unchanged to the repository, including when it is null. isFirst goes to the base
     * class's invoke together with the live data.
     */
    override fun load(ltTime: Long?, isFirst: Boolean) {
        invoke(monthlyParkRepository.getMonthlyParkList(ltTime), _monthlyParkList, isFirst)
    }

    val monthlyParkList: LiveData<PageResource<List<ApiMonthlyParkingBO>>>
        get() = _monthlyParkList
}

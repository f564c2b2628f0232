/*
 * Loads the lots of one park through ParkRepository and exposes the result as the read-only
 * lotList, fed from a private MutableLiveData.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiLotBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

class LotUsageViewModel : BaseViewModel() {

    private val parkRepository = ParkRepository()

    private val _lotList = MutableLiveData<Resource<List<ApiLotBO>>>()
    val lotList: LiveData<Resource<List<ApiLotBO>>>
        get() = _lotList

    /** The park's lots, each with its parking status. */
    fun loadLotList(parkId: Long) {
        // The base class's invoke receives the repository call with _lotList as its target, and
        // each call of loadLotList sends a new request.
        invoke(parkRepository.getLotList(parkId), _lotList)
    }
}

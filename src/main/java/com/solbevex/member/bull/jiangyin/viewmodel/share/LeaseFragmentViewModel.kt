/*
 * Runs the same nearby-park query as ChooseParkViewModel, but sets no loading state first, so
 * observers get only what invoke posts.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class LeaseFragmentViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _parkList = MutableLiveData<Resource<List<ApiShareParkBO>>>()

    val parkList: LiveData<Resource<List<ApiShareParkBO>>>
        get() = _parkList

    /**
     * searchKey may be null and is forwarded unchanged. Branch and position are read at call time,
     * so repeated calls use current values.
     */
    fun loadNearbyParks(searchKey: String?) {
        val branchId = this.getBranchId()
        val latitude = this.getLatitude()
        val longitude = this.getLongitude()
        invoke(shareParkRepository.getShareParkList(branchId, searchKey, latitude, longitude), _parkList)
    }

}

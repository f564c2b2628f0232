/*
 * Loads the shareable lots of one park by id and exposes them as a Resource list through
 * shareLotList. It does this by handing the repository stream and the backing LiveData to the base
 * invoke.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class ChooseLotViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _shareLotList = MutableLiveData<Resource<List<ApiShareLotBO>>>()

    val shareLotList: LiveData<Resource<List<ApiShareLotBO>>>
        get() = _shareLotList

    /**
     * No loading state is set before invoke here, unlike ChooseParkViewModel.loadNearbyParks.
     */
    fun loadShareLotList(parkId: Long) {
        invoke(shareParkRepository.getShareLotList(parkId), _shareLotList)
    }

}

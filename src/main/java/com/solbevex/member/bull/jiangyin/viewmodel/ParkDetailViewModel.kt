/*
 * Loads one park's detail through ParkRepository and exposes it read-only as parkDetail. The
 * request also carries coordinates held by the base class.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

class ParkDetailViewModel : BaseViewModel() {

    private val parkRepository = ParkRepository()

    private val _parkDetail = MutableLiveData<Resource<ApiParkBO>>()
    val parkDetail: LiveData<Resource<ApiParkBO>>
        get() = _parkDetail

    /** The park's detail, its distance from the stored location. */
    fun loadParkDetail(parkId: Long) {
        // getLatitude and getLongitude are read at call time, so a location stored later only
        // counts on the next load.
        invoke(parkRepository.getParkDetail(parkId, getLatitude(), getLongitude()), _parkDetail)
    }
}

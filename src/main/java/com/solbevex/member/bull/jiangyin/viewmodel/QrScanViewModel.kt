/*
 * Loads the cars listed for a scanned parking code through ScanRepository and exposes them
 * read-only as carList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.bean.ApiCarBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ScanRepository

/**
 * 扫码缴费 (QrScanActivity): the member's cars with their fees at the scanned parking code.
 */
class QrScanViewModel : BaseViewModel() {

    private val scanRepository = ScanRepository()

    private val _carList = MutableLiveData<Resource<List<ApiCarBO>>>()
    val carList: LiveData<Resource<List<ApiCarBO>>>
        get() = _carList

    fun loadCarList(parkingCode: String) {
        // The code is passed unchanged, and the base class's invoke gets the call with _carList as
        // its target.
        invoke(scanRepository.getCarList(parkingCode), _carList)
    }
}

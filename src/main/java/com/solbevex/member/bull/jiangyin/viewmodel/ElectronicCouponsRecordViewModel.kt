/*
 * Loads electronic coupon log records of a given type, which may be null, from UserRepository into
 * a LiveData whose getter returns the mutable instance, so callers can also set it.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.bean.ElectronicRecordBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.UserRepository

class ElectronicCouponsRecordViewModel : BaseViewModel() {

    private val userModel = UserRepository()

    private val _recordData = MutableLiveData<Resource<List<ElectronicRecordBO>>>()

    fun getRecordData(): MutableLiveData<Resource<List<ElectronicRecordBO>>> {
        return _recordData
    }

    fun loadRecord(type: Int?) {
        invoke(userModel.electronicCouponLogUsingGET(type), _recordData)
    }
}

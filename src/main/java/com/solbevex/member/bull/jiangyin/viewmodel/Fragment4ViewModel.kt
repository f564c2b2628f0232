/*
 * Supplies the profile tab with user info, point info and about-us content, each exposed as a
 * Resource LiveData. User info is shown from the local cache at once and then refreshed from the
 * server. Every call to loadUserInfo also triggers loadPointInfo, so one refresh fires two
 * requests.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiAboutUsBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPointsDetailBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.AccountRepository
import com.solbevex.member.bull.jiangyin.repository.MemberSettingRepository
import com.solbevex.member.bull.jiangyin.repository.PointsRepository
import com.solbevex.member.bull.jiangyin.utils.ProUtils

class Fragment4ViewModel : BaseViewModel() {

    private val accountRepository = AccountRepository()
    private val memberSettingRepository = MemberSettingRepository()
    private val pointsRepository = PointsRepository()

    private val _userInfo = MutableLiveData<Resource<ApiUserInfoBO>>()
    val userInfo: LiveData<Resource<ApiUserInfoBO>>
        get() = _userInfo

    private val _aboutUs = MutableLiveData<Resource<ApiAboutUsBO>>()
    val aboutUs: LiveData<Resource<ApiAboutUsBO>>
        get() = this._aboutUs

    private val _pointInfo = MutableLiveData<Resource<ApiPointsDetailBO>>()
    val pointInfo: LiveData<Resource<ApiPointsDetailBO>>
        get() = this._pointInfo

    fun loadUserInfo() {
        // Show the cached user info first, then refresh it from the server
        val userInfo = ProUtils.getUserInfo()
        // The cached value is posted as success before the network call, so this method never
        // posts a loading state.
        _userInfo.value = Resource.success(userInfo)
        accountRepository.getUserInfo()
            .xsubscribe({
                _userInfo.value = Resource.success(it)
            }, {
                it.printStackTrace()
                // On failure, the error replaces the cached success value in _userInfo.
                _userInfo.value = Resource.error(it.message, it)
            })

        loadPointInfo()
    }

    fun loadAboutUs() {
        invoke(memberSettingRepository.getAboutUs(), _aboutUs)
    }

    /**
     * Public so it can be called on its own as well as from loadUserInfo.
     */
    fun loadPointInfo() {
        invoke(pointsRepository.getPointInfo(), _pointInfo)
    }
}

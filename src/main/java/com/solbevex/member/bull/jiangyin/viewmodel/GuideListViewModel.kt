/*
 * Loads the user guide list from MemberSettingRepository and publishes the outcome through
 * _guideList: first loading, then either success with the list or error with the exception's
 * message.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiUserGuideBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.MemberSettingRepository

class GuideListViewModel : BaseViewModel() {

    private val memberSettingRepository = MemberSettingRepository()

    private val _guideList = MutableLiveData<Resource<List<ApiUserGuideBO>>>()
    val guideList: LiveData<Resource<List<ApiUserGuideBO>>>
        get() = _guideList

    fun loadGuideList() {
        // Loading is set synchronously before the request, so an observer sees it before the
        // outcome.
        _guideList.value = Resource.loading()
        memberSettingRepository.getGuideList()
            .xsubscribe({
                _guideList.value = Resource.success(it)
            }, {
                _guideList.value = Resource.error(it.message, it)
            })
    }
}

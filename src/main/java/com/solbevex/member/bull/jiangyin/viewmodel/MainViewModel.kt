package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.IndexApi
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource

/**
 * MainActivity's view model, shared with its tabs (ViewModelProviders.of(activity)): the selected tab and the
 * arrears notice.
 */
class MainViewModel : BaseViewModel() {

    private val indexApi = ApiFactory.createApiWithToken(IndexApi::class.java)

    /** The selected bottom tab (TAB_*); MainActivity shows it. */
    val currentTab = MutableLiveData<Int>().apply { value = TAB_HOME }

    private val _isNeedRepay = MutableLiveData<Resource<String?>>()

    /** The arrears notice; no notice (the server sends none) ends as an error without data. */
    fun isNeedRepay(): LiveData<Resource<String?>> = _isNeedRepay

    fun loadIsNeedRepay() {
        invoke(indexApi.isNeedRepay().map(ApiMapper.createSingle()), _isNeedRepay)
    }

    /** Shows the parking records tab, whose first page is the overdue list. */
    fun jumpRepayFragment() {
        currentTab.value = TAB_RECORDS
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_PARK = 1
        const val TAB_RECORDS = 2
        const val TAB_MINE = 3
    }
}

/*
 * Looks up parks for the find-all screen by combining a search key with the branch id and location
 * read from BaseViewModel, then hands the request to invoke together with _parkAllList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

class FindAllParkViewModel : BaseViewModel() {

    private val shareParkRepository = ShareParkRepository()

    private val _parkAllList = MutableLiveData<Resource<List<ApiParkAllBO>>>()
    val parkAllList: LiveData<Resource<List<ApiParkAllBO>>>
        get() = _parkAllList

    fun getAllParkList(searchKey: String) {
        val branchId = getBranchId()
        val latitude = getLatitude()
        val longitude = getLongitude()
        // The trailing "0" fills the type argument, which Fragment2ViewModel's comment on the same
        // repository call describes as all.
        val ob = shareParkRepository.getAllParkList(latitude, longitude, branchId, searchKey, "0")
        invoke(ob, _parkAllList)
    }
}

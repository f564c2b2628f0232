/*
 * Loads the home tab's five independent data sets, each into its own Resource LiveData with a
 * read-only counterpart. Cards, banner, ads and nearby parks come straight from IndexApi and pass
 * through ApiMapper.createSingle(), while plates come through ShareParkRepository. Every result is
 * then copied into a mutable list. The load methods need no order among themselves, and the branch
 * id is read from the base class when a request is built.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.IndexApi
import com.solbevex.member.bull.jiangyin.client.model.ApiAdvertBO
import com.solbevex.member.bull.jiangyin.client.model.ApiBannerBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCardBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository

/**
 * The home tab's data: the banner and the bottom ads, the member's parking cards, the parks near the
 * position and the member's plates.
 */
class SmHomeViewModel : BaseViewModel() {

    private val indexApi = ApiFactory.createApiWithToken(IndexApi::class.java)
    private val shareParkRepository = ShareParkRepository()

    private val _parkCards = MutableLiveData<Resource<MutableList<ApiCardBO>>>()
    val parkCards: LiveData<Resource<MutableList<ApiCardBO>>>
        get() = _parkCards

    private val _banner = MutableLiveData<Resource<MutableList<ApiBannerBO>>>()
    val banner: LiveData<Resource<MutableList<ApiBannerBO>>>
        get() = _banner

    private val _recommendAdvert = MutableLiveData<Resource<MutableList<ApiAdvertBO>>>()
    val recommendAdvert: LiveData<Resource<MutableList<ApiAdvertBO>>>
        get() = _recommendAdvert

    private val _nearbyParks = MutableLiveData<Resource<MutableList<ApiParkAllBO>>>()
    val nearbyParks: LiveData<Resource<MutableList<ApiParkAllBO>>>
        get() = _nearbyParks

    private val _plateList = MutableLiveData<Resource<MutableList<ApiPlateBO>>>()
    val plateList: LiveData<Resource<MutableList<ApiPlateBO>>>
        get() = _plateList

    fun loadParkCards() {
        // toMutableList copies the mapped list into a new MutableList, the type the LiveData
        // holds.
        invoke(indexApi.getCardStatus().map(ApiMapper.createSingle()).map { it.toMutableList() }, _parkCards)
    }

    /** The banner and the bottom ads of the branch. */
    fun loadAdvertBanner() {
        invoke(indexApi.getBannerList(branchId).map(ApiMapper.createSingle()).map { it.toMutableList() }, _banner)
        // These are two separate requests for the same branch id, one per LiveData.
        invoke(indexApi.getAdvert(branchId).map(ApiMapper.createSingle()).map { it.toMutableList() }, _recommendAdvert)
    }

    fun loadNearbyParks(latitude: Double?, longitude: Double?) {
        // Latitude and longitude may be null and are sent as given. The fourth argument is always
        // null here.
        invoke(indexApi.getIndexAllParkList(branchId, latitude, longitude, null)
            .map(ApiMapper.createSingle()).map { it.toMutableList() }, _nearbyParks)
    }

    fun loadPlateList() {
        // The repository's list is copied without an ApiMapper step, unlike the IndexApi calls
        // above.
        invoke(shareParkRepository.getPlateList().map { it.toMutableList() }, _plateList)
    }
}

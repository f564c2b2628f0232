/*
 * Builds park lists for a map screen. Raw park records from a repository are copied into view
 * objects with BeanUtils.copy, and each object then gets a checked and an unchecked icon chosen
 * from its lot status or its type. There are two separate flows: one puts ordinary parks into
 * _parkList, the other puts mixed parks and shared parks into _parkAllList. Each flow hands its
 * mapped request to invoke.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository
import com.solbevex.member.bull.jiangyin.utils.BeanUtils
import com.solbevex.member.bull.jiangyin.vo.ParkAllVO
import com.solbevex.member.bull.jiangyin.vo.ParkVO

private const val TAG = "Fragment2ViewModel"

class Fragment2ViewModel : BaseViewModel() {

    // Map icons keyed by lot status (1, 2, 3)
    private var uncheckIcons = mapOf(
            1 to R.drawable.sm_find_parks_sufficient_lot_s,
            2 to R.drawable.sm_find_parks_lack_lot_s,
            3 to R.drawable.sm_find_parks_full_lot_s
    )
    /**
     * Uses the same keys as uncheckIcons; a lotStatus outside 1 to 3 finds no entry, so the icon
     * fields receive null.
     */
    private var checkIcons = mapOf(
            1 to R.drawable.sm_find_parks_sufficient_lot_n,
            2 to R.drawable.sm_find_parks_lack_lot_n,
            3 to R.drawable.sm_find_parks_full_lot_n
    )

    private val parkRepository = ParkRepository()
    private val _parkList = MutableLiveData<Resource<List<ParkVO>>>()
    val parkList: LiveData<Resource<List<ParkVO>>>
        get() = _parkList

    fun loadParkLotList(latitude: Double, longitude: Double) {
        // Sets loading itself before calling invoke, which getAllParkList does not do.
        _parkList.value = Resource.loading()
        val ob = parkRepository.getParkList(latitude, longitude).map {
            val parKVOs = BeanUtils.copy(it, ParkVO::class.java)
            parKVOs.forEach { p ->
                p.checkedIcon = checkIcons[p.lotStatus]
                p.uncheckedIcon = uncheckIcons[p.lotStatus]
            }

            parKVOs
        }
        invoke(ob, _parkList)
    }

    private val shareParkRepository = ShareParkRepository()
    private val _parkAllList = MutableLiveData<Resource<List<ParkAllVO>>>()
    val parkAllList: LiveData<Resource<List<ParkAllVO>>>
        get() = _parkAllList

    /**
     * 根据当前人的位置查询附近所有的停车场和共享停车场
     * @param type 类型 0-全部 1-停车场 2-共享停车场
     */
    fun getAllParkList(latitude: Double, longitude: Double, type: String) {
        val branchId = getBranchId()
        // The search key is passed as an empty string. branchId comes from BaseViewModel, while
        // the position comes from the caller.
        val ob = shareParkRepository.getAllParkList(latitude, longitude, branchId, "", type).map { it ->
            val parKVOs = BeanUtils.copy(it, ParkAllVO::class.java)
            parKVOs.forEach { p ->
                if (p.type == "1") {
                    p.checkedIcon = checkIcons[p.lotStatus]
                    p.uncheckedIcon = uncheckIcons[p.lotStatus]
                } else {
                    p.checkedIcon = R.drawable.share_map_checked_icon
                    p.uncheckedIcon = R.drawable.share_map_unchecked_icon
                }
            }
            parKVOs
        }
        invoke(ob, _parkAllList)
    }
}

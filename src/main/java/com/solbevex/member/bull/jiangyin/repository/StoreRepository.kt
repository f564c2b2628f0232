/*
 * Wraps CacheDiskUtils as a string-keyed disk store for Serializable objects, and reads the last
 * chosen branch, area and city from SPUtils into an AreaVO.
 */
package com.solbevex.member.bull.jiangyin.repository

import android.content.Context
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.solbevex.member.bull.jiangyin.vo.AreaVO
import java.io.Serializable

class StoreRepository {

    fun save(key: String, o: Serializable) {
        CacheDiskUtils.getInstance().put(key, o)
    }

    /**
     * The cast to T is unchecked because of erasure, so a wrong T fails with ClassCastException
     * where the caller uses the value, not here.
     */
    fun <T> get(key: String): T {
        return CacheDiskUtils.getInstance().getSerializable(key) as T
    }

    fun clear(key: String) {
        CacheDiskUtils.getInstance().remove(key)
    }

    private fun context(): Context = Utils.getApp()

    fun loadCacheArea(): AreaVO {
        // Returns -1L when no branch was ever stored, so callers can test for -1 to detect "no
        // history".
        val branchId = SPUtils.getInstance().getLong("KEY_HISTORY_BRANCH_ID", -1L)
        val areaName = SPUtils.getInstance().getString("KEY_HISTORY_AREA_NAME")
        val cityName = SPUtils.getInstance().getString("KEY_HISTORY_CITY_NAME")

        return AreaVO(branchId, areaName, cityName)
    }

}

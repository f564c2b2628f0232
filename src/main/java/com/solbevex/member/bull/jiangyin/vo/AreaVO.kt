package com.solbevex.member.bull.jiangyin.vo

/**
 * The member's chosen area, as StoreRepository.loadCacheArea reads it; branchId -1 when none was saved.
 */
data class AreaVO(val branchId: Long, val areaName: String?, val cityName: String?)

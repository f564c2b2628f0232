/*
 * Backs a paged coupon list. The PageViewModel base calls load with a ltTime cursor and a
 * first-page flag to fetch coupons of the current type, and loadOrderCouponList fetches the
 * coupons of one order. Both pass the same _couponList to invoke, which the screen reads through
 * getCouponList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.CouponRepository
import com.solbevex.member.bull.jiangyin.repository.ParkRepository

class CouponListViewModel : PageViewModel() {

    /**
     * Read on every load call, so a change applies to the next page request; loadOrderCouponList
     * does not use it, because its own type parameter shadows it.
     */
    var type = 1

    private val couponRepository = CouponRepository()

    private val parkRepository = ParkRepository()

    private val _couponList = MutableLiveData<PageResource<List<ApiCouponBO>>>()

    override fun load(ltTime: Long?, isFirst: Boolean) {
        invoke(couponRepository.getCouponList(type, ltTime), _couponList, isFirst)
    }

    fun getCouponList(): LiveData<PageResource<List<ApiCouponBO>>> {
        return _couponList
    }

    fun loadOrderCouponList(orderCode: String, type: Int) {
        invoke(parkRepository.getOrderCouponList(orderCode, type), _couponList, true)
    }

}

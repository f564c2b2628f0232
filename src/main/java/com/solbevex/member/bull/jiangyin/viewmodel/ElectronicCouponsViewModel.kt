/*
 * Backs the electronic coupon screens: user info, redeeming a code, transferring coupons to
 * another account, the plate prefix for a saved city and parking order details. Most loads go
 * through invoke into a private LiveData, but loadOrderDetail subscribes itself and writes into
 * _payOrderVO. The account and user repositories are shared through the base class's model list,
 * while the car and scan repositories are made per instance. exchangeUsingGET and transferUsingGET
 * check their input first and show a toast instead of sending a request when it is missing.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.widget.Toast

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.solbevex.member.bull.jiangyin.app.App
import com.solbevex.member.bull.jiangyin.client.model.ApiRoadOrderBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.AccountRepository
import com.solbevex.member.bull.jiangyin.repository.CarManageRepository
import com.solbevex.member.bull.jiangyin.repository.ScanRepository
import com.solbevex.member.bull.jiangyin.repository.UserRepository

import java.math.BigDecimal

/**
 * 电子券
 */
class ElectronicCouponsViewModel : BaseViewModel() {

    /**
     * Takes an AccountRepository already in getModelList, or creates and registers one with errors
     * routed to the view model error LiveData. This runs during construction, after the base class
     * has initialised.
     */
    private val accountModel: AccountRepository = getModelList().find {
        it is AccountRepository
    } as? AccountRepository ?: AccountRepository::class.java.newInstance().also {
        getModelList().add(it)
        it.setModelErrorLiveData(getViewModelErrorLiveData())
    }

    private val userModel: UserRepository = getModelList().find {
        it is UserRepository
    } as? UserRepository ?: UserRepository::class.java.newInstance().also {
        getModelList().add(it)
        it.setModelErrorLiveData(getViewModelErrorLiveData())
    }

    private val carManageRepository = CarManageRepository()

    private val scanRepository = ScanRepository()

    private val _userInfo = MutableLiveData<Resource<ApiUserInfoBO>>()

    fun getUserInfo(): LiveData<Resource<ApiUserInfoBO>> {
        return _userInfo
    }

    private val _exchangeDate = MutableLiveData<Resource<BigDecimal>>()

    fun getExchangeDate(): LiveData<Resource<BigDecimal>> {
        return _exchangeDate
    }

    private val _transferDate = MutableLiveData<Resource<Any>>()

    fun getTransferDate(): MutableLiveData<Resource<Any>> {
        return _transferDate
    }

    private val _platePrefix = MutableLiveData<Resource<String>>()

    fun getPlatePrefix(): LiveData<Resource<String>> = _platePrefix

    private val _payOrderVO = MutableLiveData<Resource<ApiRoadOrderBO>>()

    fun getPayOrderVO(): LiveData<Resource<ApiRoadOrderBO>> = _payOrderVO


    /**
     * 获取车牌前缀
     */
    fun loadPlatePrefix() {
        // A missing key gives null, and null or empty text returns here, so the !! below cannot
        // fail.
        val cityCode = SPUtils.getInstance().getString("KEY_HISTORY_CITY_NAME", null)
        if (StringUtils.isEmpty(cityCode)) {
            return
        }
        invoke(carManageRepository.getPlatePrefix(cityCode!!), _platePrefix)
    }

    /**
     * 获取停车订单详情
     */
    fun loadOrderDetail(numberPlate: String, parkingCode: String? = "") {
        // Unlike the other loads, this does not go through invoke: each outcome is stored in
        // _payOrderVO as Resource.success, or as Resource.error with the message and the
        // throwable.
        scanRepository.getOrderDetail(numberPlate, parkingCode).xsubscribe(
            onSuccess = {
                _payOrderVO.value = Resource.success(it)
            },
            onError = {
                _payOrderVO.value = Resource.error(it.message, it)
            }
        )
    }

    /**
     * 我的电子券
     */
    fun loadMyElectronicCoupons() {
        invoke(accountModel.getUserInfo(), _userInfo)
    }

    /**
     * 电子券兑换（兑换码）
     */
    fun exchangeUsingGET(code: String?) {
        // A null or blank code shows a toast and sends nothing; after this check the compiler
        // treats code as non-null.
        if (code.isNullOrBlank()) {
            Toast.makeText(App.getInstance(), "请输入兑换码", Toast.LENGTH_SHORT).show()
            return
        }
        invoke(userModel.exchangeUsingGET(code), _exchangeDate)
    }

    /**
     * 转赠电子券
     */
    fun transferUsingGET(mobile: String?, value: String?) {

        if (mobile.isNullOrBlank()) {
            Toast.makeText(App.getInstance(), "请输入对方账号", Toast.LENGTH_SHORT).show()
            return
        }

        // The account is checked first, so an empty account is reported before the amount. Text
        // like "abc" fails toBigDecimalOrNull, while any parseable number, including "0" or "-5",
        // passes.
        if (value.isNullOrBlank() || value.toBigDecimalOrNull() == null) {
            Toast.makeText(App.getInstance(), "请输入转账金额", Toast.LENGTH_SHORT).show()
            return
        }

        // BigDecimal(String) keeps the text's scale ("12.50" stays 12.50). Text that is no number
        // (a lone ".") was refused above.
        invoke(userModel.transferUsingGET(mobile, BigDecimal(value)), _transferDate)
    }
}

/*
 * Drives the order payment screen. loadOrderDetail fetches the plate's current order and then the
 * payment channels for its price. The two loadCoupon overloads fetch the best coupon or the amount
 * a chosen coupon takes off, and payOrder pays. Each result has its own Resource LiveData, so the
 * screen observes them separately, and payOrder records the payment in lastPaymentVO before the
 * request.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiParkingAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.ParkRepository
import com.solbevex.member.bull.jiangyin.repository.PayRepository
import com.solbevex.member.bull.jiangyin.repository.ScanRepository
import com.solbevex.member.bull.jiangyin.vo.PayOrderVO
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import java.math.BigDecimal

/**
 * 订单支付: a plate's current order with the payment channels for its fee, its coupons, and paying it.
 */
class PayOrderViewModel : BaseViewModel() {

    private val scanRepository = ScanRepository()
    private val parkRepository = ParkRepository()
    private val payRepository = PayRepository()

    private val _payOrderVO = MutableLiveData<Resource<PayOrderVO>>()
    val payOrderVO: LiveData<Resource<PayOrderVO>>
        get() = _payOrderVO

    private val _coupon = MutableLiveData<Resource<ApiParkingAmountBO>>()
    val coupon: LiveData<Resource<ApiParkingAmountBO>>
        get() = _coupon

    private val _couponAmount = MutableLiveData<Resource<BigDecimal>>()
    val couponAmount: LiveData<Resource<BigDecimal>>
        get() = _couponAmount

    private val _payResult = MutableLiveData<Resource<ApiPayResultBO>>()
    val payResult: LiveData<Resource<ApiPayResultBO>>
        get() = _payResult

    /** The channel of the last payment, for PayAgent. */
    var lastPaymentVO: PaymentVO? = null

    fun loadOrderDetail(numberPlate: String, parkingCode: String?) {
        // The channels request starts only after the order arrives, since it needs order.price.
        // Its list is paired with that order into one PayOrderVO, so a value only reaches
        // payOrderVO once both are in.
        invoke(scanRepository.getOrderDetail(numberPlate, parkingCode)
            .flatMap { order -> payRepository.getPayments(order.price).map { PayOrderVO(order, it) } }, _payOrderVO)
    }

    /** The best coupon for the order. */
    fun loadCoupon(orderCode: String) {
        loading(_coupon)
        // loading runs before this request but not before the chosen-coupon overload below, which
        // posts to _couponAmount instead of _coupon.
        invoke(parkRepository.getCouponAmount(orderCode), _coupon)
    }

    /** The amount the chosen coupon takes off. */
    fun loadCoupon(orderCode: String, couponId: Long) {
        invoke(parkRepository.getCouponAmount(orderCode, couponId), _couponAmount)
    }

    fun payOrder(orderCode: String, payment: PaymentVO, couponId: Long?, outTradeNo: String?) {
        lastPaymentVO = payment
        loading(_payResult)
        // outTradeNo and couponId may be null and are passed unchanged. The card id is null when
        // the payment has no bank card.
        invoke(parkRepository.payOrder(orderCode, payment.mark, payment.bankCardBo?.id?.toString(), outTradeNo, couponId), _payResult)
    }
}

/*
 * Drives a home parking card: a counter that steps by 1000 ms down or up, the label/value rows the
 * card shows, and cancelling a booking. startDown and startUp set the direction and start value,
 * but schedule the shared TimerTask only on the first call. Later calls just retarget the running
 * counter, and each tick posts the count to countData. getShowRcvData builds the rows from
 * ApiCardBO. cancelBook reuses or creates a BookParkRepository and feeds envCancelBookOrder.
 * onCleared stops the timer.
 */
package com.solbevex.member.bull.jiangyin.fragment.home_card

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiBookCardBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCardBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.isZero
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.repository.BookParkRepository
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class HomeCardViewModel : BaseViewModel() {
    private var count: Long = 0

    val countData: MutableLiveData<Long> = MutableLiveData()

    /**
     * Guards the single timer.schedule call, because a TimerTask can be scheduled only once. It is
     * never reset, so no schedule happens after onCleared.
     */
    private var isTimeTaskStart = false

    /**
     * Runs on the Timer thread, so postValue is used instead of setValue. Each tick moves count by
     * 1000 ms in the direction isDown gives, under the view model's lock that startDown and startUp
     * take too.
     */
    private val timeTask = object : TimerTask() {
        override fun run() = synchronized(this@HomeCardViewModel) {
            if (isDown) {
                count -= 1000
            } else {
                count += 1000
            }
            countData.postValue(count)
        }
    }

    private var isDown: Boolean = true

    private val timer = Timer()

    /**
     * 从 oldCount 时间开始倒计时
     * @param [oldCount]
     */
    @Synchronized
    fun startDown(oldCount: Long) {
        isDown = true
        // A negative start is flipped. For example, startDown(-5000) sets count to 5000, and the
        // first tick 500 ms later posts 4000. Values below zero are posted too.
        count = abs(oldCount)
        if (isTimeTaskStart) {
            return
        }
        isTimeTaskStart = true
        timer.schedule(timeTask, 500L, 1000L)
    }

    /**
     * 从 oldCount 时间开始计时
     * @param [oldCount]
     */
    @Synchronized
    fun startUp(oldCount: Long) {
        isDown = false
        count = oldCount
        // When the timer is already running, only the direction and value change, and the next
        // tick continues from oldCount.
        if (isTimeTaskStart) {
            return
        }
        isTimeTaskStart = true
        timer.schedule(timeTask, 500L, 1000L)
    }

    override fun onCleared() {
        timer.cancel()
        timeTask.cancel()
        super.onCleared()
    }

    fun getShowRcvData(cardBean: ApiCardBO, isBookCard: Boolean): List<Pair<String, String?>> = if (isBookCard && cardBean.preordainCard != null) {
        val preordainCard = cardBean.preordainCard!!
        // 展示预订
        getBookCardList(cardBean, preordainCard)
    } else {
        val showCoupon: String =
            if (cardBean.couponPrice != null && cardBean.couponPrice!! > BigDecimal.ZERO) cardBean.couponPrice!!.prettyPriceWithCurrencySign() + COUPON_PAID_TAG
            else if (!cardBean.canUseCouponPrice.isZero()) cardBean.canUseCouponPrice.prettyPriceWithCurrencySign()
            else "无"

        // Without a lot code the rows are park, coupon, fee. With one they are park, lot, fee,
        // coupon.
        val temp = if (cardBean.lotCode == null) {
            mutableListOf(
                "停车场：" to cardBean.carParkName,
                "优惠券：" to showCoupon,
                "计时费用：" to cardBean.totalPrice?.prettyPriceWithCurrencySign()

            )
        } else (
                mutableListOf(
                    "停车场：" to cardBean.carParkName,
                    "泊位：" to cardBean.lotCode,
                    "计时费用：" to cardBean.totalPrice?.prettyPriceWithCurrencySign(),
                    "优惠券：" to showCoupon
                )
                )

        if (cardBean.alreadyPayPrice != null) {
            // The paid row needs a non-null alreadyPayPrice, carType 1, and either a non-zero
            // price or carStatus 5. Zero with carStatus 5 and carType 1 adds it, while zero with
            // carStatus 3 does not.
            if (cardBean.alreadyPayPrice.isZero() && cardBean.carStatus != 5) {
            } else if (cardBean.carType != null && cardBean.carType == 1) {
                temp.add("已付费：" to cardBean.alreadyPayPrice?.prettyPriceWithCurrencySign())
            }
        }
        temp
    }

    private val _envCancelBookOrder: MutableLiveData<Resource<Any>> = MutableLiveData()
    val envCancelBookOrder: LiveData<Resource<Any>>
        get() {
            return _envCancelBookOrder
        }

    /**
     * A missing park name or lot code shows as 无. The price is formatted with no fallback.
     */
    private fun getBookCardList(cardBean: ApiCardBO, preordainCard: ApiBookCardBO) = mutableListOf(
        "停车场：" to (preordainCard.carParkName ?: "无"),
        "泊位：" to (preordainCard.lotCode ?: "无"),
        "预订费用：" to preordainCard.price.prettyPriceWithCurrencySign()
    )

    fun cancelBook(orderId: Long) {
        // One BookParkRepository is kept in modelList and reused by later calls. cancelBookOrder's
        // result is invoked with _envCancelBookOrder.
        var model = modelList.find { it is BookParkRepository }
        if (model == null) {
            // It is created by reflection, so the class needs a public no-argument constructor.
            // Its errors go to viewModelErrorLiveData.
            model = BookParkRepository::class.java.newInstance()
            modelList.add(model)
            model.modelErrorLiveData = viewModelErrorLiveData
        }
        (model as BookParkRepository).cancelBookOrder(orderId).invoke(_envCancelBookOrder)
    }

    companion object {
        const val COUPON_PAID_TAG = '-'
    }
}

/*
 * Shows the unpaid parking order for one number plate, applies a coupon and starts payment. A
 * refresh asks the view model for the order, and onOrderChanged stores it, asks for a coupon and
 * fills the payment list. Coupon results recompute the amount due through setPayText. A pay click
 * either pays at once or first opens a confirmation dialog whose OK comes back through
 * onActivityResult. The pay result goes to PayAgent, and a bank app's return is read from the
 * intent extras in onResume. The order field must be set by an order load before the coupon, click
 * and pay handlers use it.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import com.blankj.utilcode.util.StringUtils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiRoadOrderBO
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.isZero
import com.solbevex.member.bull.jiangyin.extension.prettyFormat
import com.solbevex.member.bull.jiangyin.extension.prettyFullDurationChinese
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.viewmodel.PayOrderViewModel
import com.solbevex.member.bull.jiangyin.vo.PayOrderVO
import com.solbevex.member.bull.jiangyin.vo.PaymentVO
import com.mirovo.basemvvm.utils.setIcon
import com.mirovo.basemvvm.utils.textFrom
import kotlinx.android.synthetic.main.activity_pay_order.*
import java.math.BigDecimal

/**
 * 订单支付
 */
class PayOrderActivity : RefreshActivity() {

    private lateinit var viewModel: PayOrderViewModel

    /**
     * Adapter of the embedded RechargeFragment; payOrder reads the user's checked payment from it.
     */
    private lateinit var paymentAdapter: RechargeFragment.RechargeAdapter

    private var numberPlate = ""
    private var parkingCode: String? = null
    private var outTradeNo: String? = null

    /**
     * Set only in onOrderChanged; the click handlers and the coupon amount handler read it, so
     * they fail if they run before the first order arrives.
     */
    private lateinit var order: ApiRoadOrderBO

    /**
     * The coupon sent with the payment; tempCouponId holds a coupon picked on the coupon screen
     * until its amount loads, and only then becomes couponId.
     */
    private var couponId: Long? = null
    private var tempCouponId: Long? = null

    private var couponAmount: BigDecimal? = null

    /**
     * Formatted payable amount from the last setPayText call; it is passed to the success screen.
     */
    private var needPayMoney: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order)
        viewModel = initViewModel(PayOrderViewModel::class.java)
        // A missing extra becomes an empty string, so the check below treats it like an empty
        // plate.
        numberPlate = intent.getStringExtra(EXTRA_NUMBER_PLATE) ?: ""
        parkingCode = intent.getStringExtra(EXTRA_PARKING_CODE)
        outTradeNo = intent.getStringExtra(EXTRA_OUTTRADENO)
        // A plate is required to load the order, so the screen closes before any view setup.
        if (StringUtils.isEmpty(numberPlate)) {
            Log.e(TAG, "numberPlate is required")
            finish()
            return
        }
        initView()
        initEvent()
        initData()
    }

    override fun onRefreshStart() {
        viewModel.loadOrderDetail(numberPlate, parkingCode)
    }

    private fun initData() {
        startRefresh()
    }

    private fun initEvent() {
        bindRefreshData(viewModel.payOrderVO) { onOrderChanged(it) }
        viewModel.coupon.observe(this, Observer { onCouponChanged(it) })
        viewModel.couponAmount.observe(this, Observer { onCouponAmountChanged(it) })
        viewModel.payResult.observe(this, Observer { onPayResultChanged(it) })
    }

    /**
     * Only SUCCESS is handled; a result with null data leaves the icon removed. Example: price
     * 10.00 with a 12.00 coupon gives -2.00, which is clamped to 0.
     */
    private fun onCouponAmountChanged(it: Resource<BigDecimal>?) {
        it ?: return
        when (it.status) {
            Status.SUCCESS -> {
                tv_coupon_amount.setIcon(null, Gravity.END)
                it.data?.let { couponAmount ->
                    this.couponAmount = couponAmount
                    // Commits the coupon picked by the user, if any, now that its amount is known;
                    // otherwise the current coupon stays.
                    couponId = tempCouponId ?: couponId
                    tempCouponId = null
                    tv_coupon_amount.text = "-¥ ${couponAmount.prettyPriceFormat()}"
                    tv_coupon_amount.setIcon(R.drawable.right_arrow, Gravity.END)

                    var payCost = order.price.subtract(this.couponAmount!!)
                    // The check converts to float, and any result at or below zero is treated as
                    // free.
                    if (payCost.toFloat() <= 0) {
                        payCost = BigDecimal.ZERO
                    }
                    tv_origin_cost.text = order.beforDiscountPrice.prettyPriceWithCurrencySign()
                    setPayText(payCost, viewModel.payOrderVO.value?.data?.payments)
                }
            }
        }
    }

    /**
     * Sets the enabled, needPay and checked flags of each payment for the given amount. At zero,
     * every method is disabled and only "balance" stays checked. Above zero, a method with a
     * balance is enabled only when the balance covers the amount. Example: balance 3.00 against
     * 5.00 disables it. When both balances exist, the electronic coupon balance decides.
     */
    private fun setPayText(payCost: BigDecimal, payments: MutableList<PaymentVO>?) {
        needPayMoney = payCost.prettyPriceFormat()
        tv_need_pay_cost.text = payCost.prettyPriceWithCurrencySign()

        if (payCost <= 0.toBigDecimal()) {
            payments?.forEach {
                it.enabled = false
                it.needPay = payCost
                it.checked = it.mark == "balance"
            }
        } else {
            payments?.forEach {
                it.enabled = true
                it.balance?.let { balance ->
                    it.enabled = balance >= payCost
                }
                it.needPay = payCost

                it.electronicCouponBalance?.let { couponBalance ->
                    it.enabled = couponBalance >= payCost
                }
            }
        }
        (supportFragmentManager.findFragmentById(R.id.rcv_payments) as RechargeFragment)
            .setNewDataPreAdapter(payments)
        // The credit discount row is shown only when the order is flagged as credit; a zero
        // discount reads as no discount.
        if (order.creditIs == true) {
            (discountTv.parent as ViewGroup).visible()
            if (order.creditDiscountPrice.isZero()) {
                discountTv.textFrom("无折扣")
            } else {

                discountTv.textFrom(
                    "- ${order.creditDiscountPrice.prettyPriceWithCurrencySign()}(${order.creditDiscount.prettyPriceFormat()}折)"
                )

                tv_origin_cost.text = order.beforDiscountPrice.prettyPriceWithCurrencySign()

            }
        }
    }

    /**
     * LOADING disables the button so the order cannot be paid twice; ERROR turns it back on and
     * shows the error. SUCCESS passes the server result and the last payment used to PayAgent,
     * whose callbacks either open the success screen or report the failure.
     */
    private fun onPayResultChanged(it: Resource<ApiPayResultBO>?) {
        it ?: return

        when (it.status) {
            Status.ERROR -> {//失败
                btn_pay_bt.isEnabled = true
                btn_pay_bt.text = "去支付"
                this.toastError(it)
            }
            Status.SUCCESS -> {//成功
                it.data?.let {
                    PayAgent.getInstance().pay(this, it, viewModel.lastPaymentVO, {
                        btn_pay_bt.isEnabled = true
                        btn_pay_bt.text = "去支付"
                        // needPayMoney is set by setPayText, which onOrderChanged calls before the
                        // pay button can succeed.
                        PayOrderSuccessActivity.start(this,needPayMoney!!)
                        finish()

                    }, { msg ->
                        Toast.makeText(this, "支付失败$msg", Toast.LENGTH_SHORT).show()
                        btn_pay_bt.isEnabled = true
                        btn_pay_bt.text = "去支付"
                    })
                }
            }
            Status.LOADING -> {
                btn_pay_bt.text = "支付中..."
                btn_pay_bt.isEnabled = false

            }
        }
    }

    /**
     * Drives the refresh spinner. On success it records the coupon the server chose, then reuses
     * the amount logic by wrapping the amount in a success resource.
     */
    private fun onCouponChanged(it: Resource<ApiParkingAmountBO>?) {
        it ?: return

        when (it.status) {
            Status.ERROR -> {
                tv_coupon_amount.text="暂无优惠券"
                tv_coupon_amount.setIcon(null)
                refresh_layout?.setRefreshing(false)
            }
            Status.LOADING -> {
                refresh_layout?.setRefreshing(true)
            }
            Status.SUCCESS -> {
                refresh_layout?.setRefreshing(false)
                it.data?.let {
                    couponId = it.userCouponId
                    onCouponAmountChanged(Resource.success(it.couponAmount))
                }
            }
        }

    }

    /**
     * The order is assigned before loadCoupon and setPayText because both read it. The full price
     * is shown first, and a coupon result recomputes it later.
     */
    private fun onOrderChanged(payOrderVO: PayOrderVO?) {
        payOrderVO ?: return

        btn_pay_bt.visible()
        emptyHintMsgTv.gone()

        order = payOrderVO.order

        loadCoupon(order.orderCode)

        setPayText(order.price, payOrderVO.payments)


        lv_park_name.setValue(order.carParkName)
        if (!order.lotCode.isNullOrBlank()) {
            lv_park_name.setValue("${order.carParkName}(${order.lotCode})")
        }

        lv_plate_number.setValue(order.numberPlate)

        lv_come_time.setValue(order.comeTime.prettyFormat("yyyy-MM-dd HH:mm:ss"))

        // Parking time is the difference of the two timestamps in milliseconds.
        lv_park_time.setValue((order.currentTime.time - order.comeTime.time).prettyFullDurationChinese())

        // For an order that already used a coupon, the stored coupon price is shown and the arrow
        // is removed.
        if (payOrderVO.order.useCoupon == true) {
            tv_coupon_amount.textFrom("￥ ${payOrderVO.order.couponPrice.prettyPriceFormat()}")
            tv_coupon_amount.setIcon(null)
        }
    }

    private fun initView() {
        // Replaces the paint flags so that only the strikethrough applies to the original price.
        tv_origin_cost.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        initClickEvents()
        initPayments()
        emptyHintMsgTv.text="未查询到$numberPlate"+"的订单信息"
    }

    private fun initPayments() {
        (supportFragmentManager.findFragmentById(R.id.rcv_payments) as RechargeFragment).setNeedLoadData(false)
        paymentAdapter = (supportFragmentManager.findFragmentById(R.id.rcv_payments) as RechargeFragment).rechargeAdapter
    }

    private fun initClickEvents() {
        tv_charging_rule.antiQuickClick {
            HtmlActivity.launch(this, "收费规则", order.chargeRule)
        }
        tv_coupon_amount.antiQuickClick {
            // couponId is set only after a coupon result, so the picker cannot open before then.
            if (couponId != null) {
                OrderCouponActivity.start(this, REQUEST_COUPON, order.orderCode)
            }
        }
        btn_pay_bt.setOnClickListener { checkPayOrder() }
    }

    /**
     * 选择优惠券、确认支付的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled dialogs and pickers do nothing.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            // Both confirmation dialogs lead to the same payment call; a picked coupon reloads the
            // amount for that coupon id.
            REQUEST_CONFIRM_ELECTRONIC_COUPON_PAY, REQUEST_CONFIRM_BALANCE_PAY -> {
                payOrder()
            }
            REQUEST_COUPON -> {
                OrderCouponActivity.resolve(data)?.let {
                    loadCoupon(order.orderCode, it.id)
                }
            }
            else -> {
            }
        }
    }

    /**
     * With no id, the server picks the coupon. With an id, it is parked in tempCouponId and
     * committed only when its amount arrives.
     */
    private fun loadCoupon(orderCode: String, couponId: Long? = null) {
        if (couponId == null) {
            viewModel.loadCoupon(orderCode)
        } else {
            this.tempCouponId = couponId
            viewModel.loadCoupon(orderCode, couponId)
        }
    }

    /**
     * 真实支付
     */
    private fun payOrder() {
        // Expects the fragment to have a checked payment when this runs.
        val payment = paymentAdapter.checkedPayment!!
        viewModel.payOrder(order.orderCode, payment, couponId, outTradeNo)
    }

    /**
     * 点击支付时检查
     */
    private fun checkPayOrder() {
        (supportFragmentManager.findFragmentById(R.id.rcv_payments) as RechargeFragment).pay {

            // The fragment passes the selected payment. The four app channels pay immediately,
            // while balance and electronic coupon first ask for confirmation with the amount
            // shown. Other marks are ignored.
            when (it.mark) {
                "abc_app_pay", "zj_alipay_app", "zj_quik_pay", "zj_wx_app" -> {
                    payOrder()
                }
                "balance" -> {
                    DialogActivity.start(this, REQUEST_CONFIRM_BALANCE_PAY, "余额支付", tv_need_pay_cost.text.toString(), 1)
                }
                "electronic_coupon" -> {
                    DialogActivity.start(this, REQUEST_CONFIRM_ELECTRONIC_COUPON_PAY, "电子券支付", tv_need_pay_cost.text.toString(), 1)
                }
                else -> {

                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume read the extras that the bank app sends when it
        // returns here.
        setIntent(intent)
    }
    override fun onResume() {
        super.onResume()
        abcCallBack()
    }
    /**
     * Reads the status code from the bank return string. Example: "a&STT=0000&Msg=ok" is cut at
     * "&Msg=" to "a&STT=0000", then at "&STT=" to "0000". The extra is removed first, so each
     * return is handled once. Without an "&STT=" part, the result is null and falls to the last
     * branch.
     */
    private fun abcCallBack() {
        val abc_param = intent.getStringExtra("from_bankabc_param")
        intent.removeExtra("from_bankabc_param")
        if(!TextUtils.isEmpty(abc_param)){
            val infos = abc_param!!.split("&Msg=")
            val infoarrays = infos[0].split("&STT=")
            val result = infoarrays.getOrNull(1)
            when (result) {
                "0000" -> {
                    btn_pay_bt.isEnabled = true
                    btn_pay_bt.text = "去支付"
                    // If no amount is known, the success screen is skipped but the activity still
                    // closes.
                    needPayMoney?.let { PayOrderSuccessActivity.start(this, it) }
                    finish()
                }
                "9999" -> Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show()
                "PA500401" -> Toast.makeText(this, "已存在成功支付的订单", Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(this, "非法调用!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun paySuccess() {

    }

    companion object {
        const val TAG = "PayOrderActivity"
        /**
         * Distinct request codes are what onActivityResult uses to tell the coupon picker from the
         * two confirmation dialogs.
         */
        const val REQUEST_COUPON = 1001
        const val REQUEST_CONFIRM_BALANCE_PAY = 1002
        const val REQUEST_CONFIRM_ELECTRONIC_COUPON_PAY =1003
        const val EXTRA_NUMBER_PLATE = "EXTRA_NUMBER_PLATE"
        const val EXTRA_PARKING_CODE = "EXTRA_PARKING_CODE"
        const val EXTRA_OUTTRADENO = "EXTRA_OUTTRADENO"
        /**
         * Only numberPlate is required; parkingCode and outTradeNo may be null and are passed
         * through to the order load and the payment.
         */
        fun start(context: Context,numberPlate: String, parkingCode: String?,outTradeNo: String?) {
            Intent(context, PayOrderActivity::class.java).apply {
                putExtra(EXTRA_NUMBER_PLATE, numberPlate)
                putExtra(EXTRA_PARKING_CODE, parkingCode)
                putExtra(EXTRA_OUTTRADENO, outTradeNo)
                context.startActivity(this)
            }
        }

    }
}

/*
 * Collects a recharge amount and a payment method, asks RechargeViewModel to create the payment,
 * and passes the server result to PayAgent, returning the order id to the caller on success.
 * Callers start it through launchForResult, which packs business ids, business type, an optional
 * fixed amount and an optional order id into the intent. onCreate unpacks these, wires the views,
 * observes the view model's LiveData and loads preset amounts only when no fixed amount was given.
 * Tapping recharge checks the input and asks RechargeFragment for the chosen method before calling
 * viewModel.recharge, and payResult then drives the button state, the progress bar and the
 * PayAgent call. onResume also checks the intent for a bank callback parameter and finishes the
 * screen when it reports success.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.RechargeAmountAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiPayAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.ApiException
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.utils.BeanUtils
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.viewmodel.RechargeViewModel
import com.solbevex.member.bull.jiangyin.views.GridSpaceItemDecoration
import com.solbevex.member.bull.jiangyin.vo.PayAmountVO
import kotlinx.android.synthetic.main.activity_recharge.*
import org.jetbrains.anko.toast
import java.math.BigDecimal

class RechargeActivity : BaseActivity() {

    private lateinit var viewModel: RechargeViewModel
    private var rechargeAmountAdapter = RechargeAmountAdapter()
    /**
     * Set just before a preset amount is written into the input, so the text watcher can tell the
     * change came from a grid selection and keep that selection; the watcher clears the flag after
     * one use.
     */
    private var isFixedAmount: Boolean = false
    private  var payType: String? = null
    /**
     * 关联业务的id
     */
    private var bizIds: String? = null

    /**
     * 充值金额
     */
    private var amount: String? = null

    /**
     * 业务类型
     */
    private var bizType: Int? = null

    /**
     * 业务关联的订单id
     */
    private var orderId: Long? = null

    companion object {

        const val EXTRA_BIZ_IDS = "BIZIDS"
        const val EXTRA_BIZ_TYPE = "BIZTYPE"
        const val EXTRA_AMOUNT = "AMOUNT"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val RESULT_ORDER_ID = "RESULT_ORDER_ID"

        /**
         * A missing extra reads as 0, which becomes null, so an order id of 0 and no order id give
         * the same result.
         */
        fun resolve(data: Intent) : Long? {
            val result = data.getLongExtra(
                RESULT_ORDER_ID,
                0
            )
            return if (result == 0L) null else result
        }

        fun launchForResult(
            activity: Activity,
            bizType: Int?,
            bizIds: String?,
            amount: String,
            request: Int,
            orderId: Long? = null
        ) {
            val intent = Intent(activity, RechargeActivity :: class.java).apply {
                buildIntent(this, bizType, bizIds, amount, orderId)
            }
            activity.startActivityForResult(intent, request)
        }

        fun launchForResult(
            fragment: Fragment,
            bizType: Int?,
            bizIds: String?,
            amount: String,
            request: Int
        ) {
            val intent = Intent(fragment.context, RechargeActivity :: class.java).apply {
                buildIntent(this, bizType, bizIds, amount, null)
            }
            fragment.startActivityForResult(intent, request)
        }

        private fun buildIntent(
            intent: Intent,
            bizType: Int?,
            bizIds: String?,
            amount: String?,
            orderId: Long?
        ) {
            intent.apply {
                putExtra(EXTRA_BIZ_IDS, bizIds)
                // A nullable Int is stored as a boxed value, and onCreate reads it back with a
                // default of 0, so a null bizType arrives as 0.
                putExtra(EXTRA_BIZ_TYPE, bizType)
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_ORDER_ID, orderId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        viewModel = initViewModel(RechargeViewModel :: class.java)
        bizIds = intent.getStringExtra(EXTRA_BIZ_IDS)
        amount = intent.getStringExtra(EXTRA_AMOUNT)
        bizType = intent.getIntExtra(EXTRA_BIZ_TYPE, 0)
        // Uses the same 0-means-null rule as resolve; a null orderId later hides ll_recharge_rule
        // in initView.
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0).let {
            if (it == 0L) null else it
        }
        initView()
        initEvent()
        refresh()
    }

    /**
     * Preset amounts are fetched only without a fixed amount, because with a fixed amount initView
     * hides the grid and the input.
     */
    private fun refresh() {
        if (amount == null)
            viewModel.loadPayAmountList()
    }

    private fun initEvent() {
        viewModel.payAmountList.observe(this, Observer {
            onPayAmountChanged(it)
        })
        viewModel.payResult.observe(this, Observer {
            onPayResultChanged(it)
        })
    }

    /**
     * LOADING disables tv_recharge and shows progress, which stops a second request while one is
     * pending; SUCCESS and ERROR both re-enable the button.
     */
    private fun onPayResultChanged(it: Resource<ApiPayResultBO?>?) {
        if (it == null) return
        when(it.status) {
            Status.SUCCESS -> {
                tv_recharge.isEnabled = true
                it.data?.let { resultBO ->
                    PayAgent.getInstance().pay(this, resultBO, viewModel.lastPaymentVO, {
                        toast("支付成功")
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(RESULT_ORDER_ID, orderId)
                        })
                        viewModel.lastPayAmount?.let { amount->
                            PayOrderSuccessActivity.start(this, amount.prettyPriceFormat(), false)
                        }
                        finish()
                    }, {
                        toast(it)
                    })
                    // Progress is hidden as soon as the payment is handed to PayAgent, without
                    // waiting for either callback.
                    appbar.hideProgress()
                }
            }

            Status.ERROR -> {
                // Only ApiException messages are shown to the user; any other error just restores
                // the button and the progress bar.
                if (it.exception is ApiException)
                    it.exception?.message?.let { message ->
                        toast(message)
                    }
                tv_recharge.isEnabled = true
                appbar.hideProgress()
            }

            Status.LOADING -> {
                tv_recharge.isEnabled = false
                appbar.showProgress()
            }
        }
    }

    private fun onPayAmountChanged(it: Resource<List<ApiPayAmountBO>?>?) {
        if (it == null) return
        when (it.status) {
            Status.SUCCESS -> {
                it.data?.let { list ->
                    rcv_amount.visible()
                    ll_pay_amount.visible()
                    // An empty list hides ll_pay_amount, which was made visible just above, while
                    // rcv_amount stays visible.
                    if (list.isEmpty()) {
                        ll_pay_amount.gone()
                    }
                    rechargeAmountAdapter.setNewData(BeanUtils.copy(list, PayAmountVO::class.java))
                }
                amount?.let {
                    edt_pay_amount.setText(it)
                }
            }

            else -> ll_pay_amount.gone()
        }
    }

    /**
     * With a fixed amount, an empty input passes and the fixed amount is charged; otherwise the
     * input is required. For example, a fixed amount of "100" with "80" typed fails because 80.0 <
     * 100.0.
     */
    private fun pay() {
        val amount1 = edt_pay_amount.text.toString().trim()
        if (amount1.isEmpty() && amount == null) {
            toast("请输入金额")
            return
        }
        if (amount != null && amount1.isNotEmpty()) {
            if (amount1.toDouble() < amount!!.toDouble()) {
                toast("输入金额不得少于订单金额")
                return
            }
        }
        (supportFragmentManager.findFragmentById(
            R.id.rechargeFragment
        ) as RechargeFragment).pay {
            // When a fixed amount exists it is always the amount sent, even if a larger value was
            // typed.
            if (amount != null) {
                viewModel.recharge(bizIds, bizType, BigDecimal(amount!!.trim()), it.mark, it)

            } else
                viewModel.recharge(bizIds, bizType, BigDecimal(amount1), it.mark, it)
        }

    }

    /**
     * With a fixed amount, the grid and the input row are replaced by read-only text showing that
     * amount, and RechargeFragment is told to ignore the coupon and balance methods.
     */
    private fun initView() {
        initClickEvents()
        initRechargeAmount()
        initInputPayAmount()
        if (orderId == null)
            ll_recharge_rule.gone()

        if (amount != null) {
            rcv_amount.gone()
            ll_edt.gone()
            ll_notModify.visible()
            txt_amount.text = amount
        }

        (supportFragmentManager.findFragmentById(
            R.id.rechargeFragment
        ) as RechargeFragment).setIgnore(arrayOf("electronic_coupon", "balance"))
    }

    private fun initInputPayAmount() {
        // textChanges emits the current text as soon as it is subscribed, so this block runs once
        // during setup as well as on each edit.
        val disposable = edt_pay_amount.textChanges().subscribe{
            val s = it.toString()
            // A leading zero is removed and the cursor moved to the end. Because setText emits
            // again, "007" becomes "07" and then "7".
            if (s.isNotEmpty() && s[0] == '0') {
                edt_pay_amount.setText(s.substring(1))
                edt_pay_amount.setSelection(s.substring(1).length)
            }
            // Typing by hand clears the grid selection, while a change caused by picking a preset
            // keeps it and only resets the flag.
            if (!isFixedAmount)
                rechargeAmountAdapter.clearSelect()
            else
                isFixedAmount = false
            checkIsPayAvailable()
        }
        // The subscription is added to the activity's disposables.
        disposable.addTo(disposables)
    }

    private fun checkIsPayAvailable() {
    }

    private fun initRechargeAmount() {
        rcv_amount.apply {
            adapter = rechargeAmountAdapter
            layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(GridSpaceItemDecoration(3, PixelUtils.dp2px(5), true))
        }

        // Picking a preset writes its amount into the input, and the text change that follows sees
        // isFixedAmount set and leaves the selection in place.
        rechargeAmountAdapter.setOnItemSelectedListener {
            isFixedAmount = true
            edt_pay_amount.setText(it.amount.toString())
        }
    }

    private fun initClickEvents() {
        ll_recharge_rule.antiQuickClick {
            WebViewActivity.launch(this, "充值协议", "https://member-api.example/api/guide_detail_app?id=4")
        }
        tv_recharge.antiQuickClick {
            pay()
        }
        // The three method buttons act as one radio group: each selects itself, deselects the
        // other two and sets payType.
        alipay.antiQuickClick {
            alipay.isSelected = true
            wxpay.isSelected = false
            union_pay.isSelected = false
            payType = "zj_alipay_app"
            checkIsPayAvailable()
        }
        wxpay.antiQuickClick {
            alipay.isSelected = false
            wxpay.isSelected = true
            union_pay.isSelected = false
            payType = "zj_wx_app"
            checkIsPayAvailable()
        }
        union_pay.antiQuickClick {
            alipay.isSelected = false
            wxpay.isSelected = false
            union_pay.isSelected = true
            payType = "zj_wx_app"
            checkIsPayAvailable()
        }
    }

    override fun onResume() { //农行
        super.onResume()
        abcCallBack()
    }

    /**
     * setIntent makes the onResume that follows read the new intent's extras in abcCallBack;
     * without it, the original launch intent would be read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * For input like "a=1&STT=0000&Msg=ok", splitting on "&Msg=" keeps "a=1&STT=0000", and
     * splitting that on "&STT=" gives "0000" at index 1, which takes the success branch.
     */
    private fun abcCallBack() {
        val resultInfo = intent.getStringExtra("from_bankabc_param")
        // The extra is removed right after it is read, so a later onResume does not show the
        // result again or finish a second time.
        intent.removeExtra("from_bankabc_param")
        if (!TextUtils.isEmpty(resultInfo)) {
            val Msgs = resultInfo!!.split("&Msg=")
            val Msg = Msgs[0].split("&STT=")
            // getOrNull means a string without "&STT=" yields null and falls through to the final
            // else branch.
            if ("0000" != Msg.getOrNull(1)) {
                if ("9999" == Msg.getOrNull(1)) {
                    toast("支付未完成")
                } else if ("PA500401" == Msg.getOrNull(1)) {
                    toast("已存在成功支付的订单")
                } else {
                    toast("非法调用!")
                }
            } else {
                // Repeats the PayAgent success path: sets the order id result, opens
                // PayOrderSuccessActivity when lastPayAmount is known, then finishes.
                toast("支付成功")
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(RESULT_ORDER_ID, orderId)
                })
                viewModel.lastPayAmount?.let { amount->
                    PayOrderSuccessActivity.start(this, amount.prettyPriceFormat(), false)
                }
                finish()
            }
        }
    }

}

/*
 * Shows the detail of one parking order, named by an order code in the launch intent, and lets the
 * user pay for it, ask for an invoice or file an appeal. On create it binds the view model's
 * parkingRecord data to onRefreshUI and starts a refresh, whose onRefreshStart hook asks the view
 * model to load the record for that code. Each loaded record fills the fields, the fee list and
 * the buttons, and is cached so the invoice and payment actions can read it. Paying runs from the
 * bottom dialog through the view model's payOrder to the payResult observer, which hands the
 * result to PayAgent. A bank callback that comes back through the intent is read in onResume, and
 * both success paths refresh the record.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.CostFlowAdapter
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.PaymentBottomDialog
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.isZero
import com.solbevex.member.bull.jiangyin.extension.prettyFullDurationChinese
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.setVisible
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.viewmodel.ParkingRecordDetailViewModel
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_parking_record_detail.*
import org.jetbrains.anko.textResource

class ParkingRecordDetailActivity : RefreshActivity() {

    companion object {

        /**
         * Intent key for the order code; launch fills it and onCreate reads it back.
         */
        const val EXTRA_ORDER_CODE = "EXTRA_ORDER_CODE"

        private const val REQUEST_PAY_ORDER = 1002
        /**
         * Passed to MakeInvoiceActivity.launchForResult as the request code.
         */
        private const val REQUEST_MAKE_INVOICE = 1001

        fun launch(context: Context, orderCode: String) {
            context.startActivity(Intent(context, ParkingRecordDetailActivity::class.java).apply {
                putExtra(EXTRA_ORDER_CODE, orderCode)
            })
        }

    }

    private lateinit var viewModel: ParkingRecordDetailViewModel

    private lateinit var costFlowAdapter: CostFlowAdapter

    private lateinit var orderCode: String

    /**
     * Last non-null record from a load; makeInvoice and showPaymentDialog return early while it is
     * still null.
     */
    private var record: ApiParkingRecordBO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_record_detail)

        viewModel = initViewModel(ParkingRecordDetailViewModel::class.java)

        // Read before the first refresh, since onRefreshStart passes orderCode to the view model.
        orderCode = intent.getStringExtra(EXTRA_ORDER_CODE)
        initView()
        initEvent()

        // initEvent has already registered the payResult observer, so every live-data source is
        // observed before startRefresh triggers the load.
        bindRefreshData(viewModel.parkingRecord, ::onRefreshUI)
        startRefresh()
    }

    //region init & click events
    private fun initView() {
        costFlowAdapter = CostFlowAdapter()
        rcv_cost_flow.adapter = costFlowAdapter
        rcv_cost_flow.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        initClickEvents()
    }

    private fun initClickEvents() {
        // The appeal action stays hidden until onRefreshUI shows it, so it can't be tapped before
        // a record exists.
        appbar.tvRightText.gone()

        tv_make_invoice.antiQuickClick {
            makeInvoice()
        }

        appbar.tvRightText.antiQuickClick {
            makeAppeal()
        }

        tv_pay_order.antiQuickClick {
            showPaymentDialog()
        }
    }
    //endregion

    override fun onRefreshStart() {
        viewModel.loadParkingRecordDetail(orderCode)
    }


    /**
     * A null record changes nothing, so the screen keeps the last data shown.
     */
    private fun onRefreshUI(it: ApiParkingRecordBO?) {
        if (it != null) {
            record = it
            //init
            appbar.tvRightText.visible()
            tv_plate.text = it.numberPlate
            tv_address.text = it.carParkName
            if (it.lotCode == null) {
                tv_plot_code.gone()
            } else {
                tv_plot_code.text = getString(R.string.parking_record_detail_lot_code, it.lotCode)
            }
            lv_order_code.setValue(it.orderCode)
            // Both times are in milliseconds, e.g. a 90-minute stay gives 5,400,000 passed to the
            // formatter.
            lv_duration.setValue((it.leaveTime.time - it.comeTime.time).prettyFullDurationChinese())
            lv_come_time.setValue(it.comeTime.prettyFullFormat())
            lv_leave_time.setValue(it.leaveTime.prettyFullFormat())

            // Comparing with true treats a null creditIs like false, leaving lv_discount in its
            // previous state.
            if (it.creditIs == true) {
                lv_discount.visible()
                if (it.creditDiscountPrice.isZero()) {
                    lv_discount.setValue("无折扣")
                } else {
                    lv_discount.setValue(
                        "- ${it.creditDiscountPrice.prettyPriceWithCurrencySign()}(${
                            it.creditDiscount.prettyPriceFormat()
                        }折)"
                    )
                }
            }

            // An empty or null pay log hides both the list and its header; otherwise the adapter
            // gets the new list.
            if (it.listPayLog == null || it.listPayLog.isEmpty()) {
                ll_cost_flow.gone()
                rl_cost_accounting_header.gone()
            } else {
                ll_cost_flow.visible()
                rl_cost_accounting_header.visible()
                costFlowAdapter.setNewData(it.listPayLog)
            }

            lv_total_cost.setValue(it.totalPrice.prettyPriceFormat())
            lv_real_pay_cost.setValue(it.totalPayPrice.prettyPriceFormat())
            lv_need_pay_cost.setValue(it.shouldPayPrice.prettyPriceFormat())
            if (it.couponPrice != null) {
                lv_coupon_cost.setValue(it.couponPrice.prettyPriceFormat())
            }
            lv_order_status.setValue(Constants.ORDER_STATUS[it.orderStatus])
            // For status 20 the overdue price takes the place of the park cost.
            if (it.orderStatus != null && it.orderStatus == 20) {
                tv_park_cost_label.textResource = R.string.parking_record_overdue_cost
                tv_park_cost.text = it.overPrice.prettyPriceFormat()
                tv_need_pay_cost.text = it.overPrice.prettyPriceWithCurrencySign()
            } else {
                tv_park_cost_label.textResource = R.string.parking_record_park_cost
                tv_park_cost.text = it.shouldPayPrice.prettyPriceFormat()
                tv_need_pay_cost.text = it.shouldPayPrice.prettyPriceWithCurrencySign()
            }
            // signum is used rather than equals(BigDecimal.ZERO) because equals also compares
            // scale: 0.00 has signum 0 but is not equal to ZERO. A null or zero price hides the
            // row.
            lv_overdue_cost.setVisible(it.overPrice != null && it.overPrice.signum() != 0)
            if (it.overPrice != null && it.overPrice.signum() != 0) {
                lv_overdue_cost.setValue(it.overPrice.prettyPriceFormat())
            }
            if (it.systemReducePrice != null && it.systemReducePrice.signum() != 0) {
                lv_reduce_cost.visible()
                lv_reduce_cost.setValue(it.systemReducePrice.prettyPriceFormat())
            }
            //button
            ll_recharge.gone()
            // The three button rows are all hidden first, so on each refresh the when block and
            // the checks below decide again from the current record.
            ll_make_invoice.gone()
            ll_can_not_invoice.gone()
            appbar.tvRightText.visible()
            // Statuses 30 to 49 show the invoice row and 5 or 20 the recharge row. Status 50 and
            // any other value leave all three hidden.
            when (it.orderStatus) {
                in 30..49 -> ll_make_invoice.visible()
                5, 20 -> ll_recharge.visible()
                50 -> ll_make_invoice.gone()
            }
            if (it.shouldPayPrice <= BigDecimal.ZERO) { //0元隐藏开发票按钮
                ll_make_invoice.gone()
            }
            // Only an explicit false shows the notice; null leaves it hidden.
            if (it.selfOperatedIs == false) {
                ll_can_not_invoice.visible()
            }
        }
    }

    private fun makeAppeal() {
        // Reads the status from the view model's current value, not from record. Only status 40
        // shows the toast instead of opening the feedback screen.
        if (viewModel.parkingRecord.value?.data?.orderStatus == 40) {
            Toast.makeText(this, "此订单已申诉", Toast.LENGTH_SHORT).show()
        } else {
            FeedbackActivity.launch(this, 2, orderCode)
        }
    }

    private fun makeInvoice() {
        val it = record ?: return
        // The invoice order code is the record id as a long plus "-1", e.g. id 57 gives "57-1";
        // the cost is the formatted shouldPayPrice.
        MakeInvoiceActivity.launchForResult(this, orderCode = "${it.id.toLong()}-1", cost = it.shouldPayPrice.prettyPriceFormat(), fromType = "*停车费*  ", requestCode = REQUEST_MAKE_INVOICE)
    }

    private fun showPaymentDialog() {
        val it = record ?: return
        // The dialog is given the amount to pay: the overdue price for status 20, as on the screen.
        val dialog = PaymentBottomDialog.newInstance(if (it.orderStatus == 20) it.overPrice else it.shouldPayPrice)
        // The lambda receives the PaymentVO chosen in the dialog.
        dialog.show(supportFragmentManager) {
            payOrder(it)
        }
    }

    private fun payOrder(it: PaymentVO) {
        // The order code, the chosen method's mark and the whole PaymentVO go to the view model,
        // whose result arrives through payResult.
        viewModel.payOrder(orderCode, it.mark, it)
    }

    private fun initEvent() {
        // Each Resource emitted by payResult drives the button state in onPayOrder.
        viewModel.payResult.observe(this, Observer {
            onPayOrder(it)
        })
    }

    private fun onPayOrder(resp: Resource<ApiPayResultBO>?) {
        if (resp != null) {
            when (resp.status) {
                Status.SUCCESS -> {
                    // The button is re-enabled before the payment hand-off, so it works again even
                    // when data is missing or the payment fails.
                    tv_pay_order.text = "去缴费"
                    tv_pay_order.isEnabled = true
                    // With no data in a success response, nothing is handed to PayAgent.
                    val wechat = resp.data ?: return
                    val ticket = viewModel.lastPaymentVO
                    // lastPaymentVO is the ticket the view model kept from the most recent
                    // payOrder call. The first callback reports success and reloads the record;
                    // the second shows the message it receives.
                    PayAgent.getInstance().pay(this, wechat, ticket, {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                        startRefresh()
                    },{
                        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                    })
                }

                Status.ERROR -> {
                    toastError(resp)
                    tv_pay_order.text = "去缴费"
                    tv_pay_order.isEnabled = true
                }

                Status.LOADING -> {
                    tv_pay_order.text = "支付中..."
                    // Disabling the button while loading blocks a second payment request for the
                    // same order.
                    tv_pay_order.isEnabled = false
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets abcCallBack in onResume read the extras the activity
        // was brought back with.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        abcCallBack()
    }

    //农行掌银回调
    private fun abcCallBack() {
        val abcParam = intent.getStringExtra("from_bankabc_param")
        // The extra is removed once read, so a later onResume does not report the same callback
        // again.
        intent.removeExtra("from_bankabc_param")
        if (!TextUtils.isEmpty(abcParam)) {
            // For "X&STT=0000&Msg=ok", splitting on "&Msg=" leaves "X&STT=0000" first, and
            // splitting that on "&STT=" gives "0000" at index 1. Without "&STT=" the code is null
            // and the else branch runs.
            abcParam.split("&Msg=").let {
                val stt = it[0].split("&STT=").getOrNull(1)
                when (stt) {
                    "0000" -> {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                        // Only the "0000" code reloads the record; the other codes just show a
                        // message.
                        startRefresh()
                    }

                    "9999" ->  {
                        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show()
                    }
                    "PA500401" ->{
                        Toast.makeText(this, "已存在成功支付的订单", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(this, "非法调用!", Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }

    }
}

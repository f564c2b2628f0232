/*
 * Lets the user pay a parking order with electronic coupons. The fare, plate and order code arrive
 * as intent extras, and the coupon balance is loaded through the view model. The user then picks
 * the whole fare, a preset amount, or types a custom one. The radio and text listeners keep
 * payMoney and the pay button's enabled state in step with the balance and the fare. Two LiveData
 * observers handle the balance load and the payment call, and the balance result sets the whole
 * fare as the default amount when the balance covers it.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.HintDialog
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.viewmodel.ElectronicCouponsPayViewModel
import com.mirovo.basemvvm.utils.SpanBean
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.utils.textFromSpanBean

import kotlinx.android.synthetic.main.activity_electronic_coupons_pay.*

import java.math.BigDecimal

class ElectronicCouponsPayActivity : RefreshActivity() {

    private lateinit var viewModel: ElectronicCouponsPayViewModel

    //车牌号
    private var numberPlate: String = ""

    //订单号
    private var orderCode: String = ""

    //当前账户电子券余额
    private var electronicBalance: Int = 0

    //应该支付的费用
    private var price: Int = 0

    /**
     * Preset amounts as indexed by the radio handlers: [0] is 5 for rb_5, [1] is 10 for rb_10, [2]
     * is 20 for rb_20.
     */
    private val radioMoney: MutableList<Int> = mutableListOf(5, 10, 20)

    //支付的电子券额度
    private var payMoney: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_coupons_pay)


        viewModel = initViewModel(ElectronicCouponsPayViewModel::class.java)



        // The extras are read before initView, which renders price and numberPlate. launch puts
        // all three, and a missing price falls back to 0.
        numberPlate = intent.getStringExtra(EXTRA_PLATE)
        orderCode = intent.getStringExtra(EXTRA_ORDER_CODE)
        price = intent.getIntExtra(EXTRA_PRICE, 0)
        // initEvent attaches the observers before initData starts the balance load, so the load's
        // states reach onElectronicBalanceChanged.
        initView()

        initEvent()

        initData()
    }

    private fun initData() {

        viewModel.loadElectronicBalance()

    }

    private fun initView() {
        // price is an Int, widened to BigDecimal only to use the currency formatter, while tv_tips
        // below shows the raw integer followed by 元.
        tv_need_pay_cost.textFrom(BigDecimal.valueOf(price.toLong()).prettyPriceWithCurrencySign())

        //查询到 车牌 产生 金额 元停车费
        tv_tips.textFromSpanBean(
                mutableListOf(
                        SpanBean("查询到", Color.parseColor("#ff000000")),
                        SpanBean(numberPlate, Color.parseColor("#ff0185FB")),
                        SpanBean("产生", Color.parseColor("#ff000000")),
                        SpanBean("$price", Color.parseColor("#ffff4200")),
                        SpanBean("元停车费", Color.parseColor("#ff000000"))))
    }

    private fun initEvent() {
        viewModel.getElectronicBalance().observe(this,
                Observer { onElectronicBalanceChanged(it) })

        viewModel.getPayResult().observe(this,
                Observer { onPayResultChanged(it) })


        //支付方式选择 全部 20 10 5  自定义
        rg_type.checkedChanges()
                .subscribe {
                    // checkedChanges emits the group's checked id, and an id matching none of the
                    // four branches changes nothing. A preset is allowed only when both the fare
                    // and the balance reach it. For example, with fare 15 and balance 30, rb_20
                    // disables the button and rb_10 sets payMoney to 10.
                    if (it == R.id.rb_all) {
                        if (rb_all.isChecked) {
                            // Clearing the custom field emits blank text, which the text
                            // subscriber skips, so it does not undo the payMoney set just below.
                            et_other_money.setText("")
                            //设置支付的额度
                            if (electronicBalance >= price) {
                                // The whole-fare option needs only balance >= price, because
                                // payMoney becomes the fare itself.
                                btn_pay_bt.isEnabled = true
                                payMoney = price
                            } else {
                                //禁用按钮
                                btn_pay_bt.isEnabled = false
                            }
                        }
                    } else if (it == R.id.rb_20) {
                        if (rb_20.isChecked) {
                            et_other_money.setText("")
                            //设置支付的额度
                            if (price >= radioMoney[2] && electronicBalance >= radioMoney[2]) {
                                btn_pay_bt.isEnabled = true
                                payMoney = radioMoney[2]
                            } else {
                                //禁用按钮
                                btn_pay_bt.isEnabled = false
                            }
                        }
                    } else if (it == R.id.rb_10) {
                        if (rb_10.isChecked) {
                            et_other_money.setText("")
                            //设置支付的额度
                            if (price >= radioMoney[1] && electronicBalance >= radioMoney[1]) {
                                btn_pay_bt.isEnabled = true
                                payMoney = radioMoney[1]
                            } else {
                                //禁用按钮
                                btn_pay_bt.isEnabled = false
                            }
                        }
                    } else if (it == R.id.rb_5) {
                        if (rb_5.isChecked) {
                            et_other_money.setText("")
                            //设置支付的额度
                            if (price >= radioMoney[0] && electronicBalance >= radioMoney[0]) {
                                btn_pay_bt.isEnabled = true
                                payMoney = radioMoney[0]
                            } else {
                                //禁用按钮
                                btn_pay_bt.isEnabled = false
                            }
                        }
                    }
                }
                .addTo(disposables)

        //自定义金额输入
        et_other_money.textChanges()
                .subscribe {
                    // Blank text is skipped, including the emissions caused by the setText("")
                    // calls here and in the radio handler. Any other entry unchecks every preset
                    // and zeroes payMoney first, so a rejected entry leaves no amount selected.
                    if (it.isNotBlank()) {
                        //当前选择其他金额支付

                        rb_all.isChecked = false
                        rb_20.isChecked = false
                        rb_10.isChecked = false
                            rb_5.isChecked = false
                            payMoney = 0


                        // Checks run in order: balance, then fare, then zero. With balance 8 and
                        // fare 20, typing 10 reports the balance limit, not the fare. A number too
                        // long for an Int is over any balance.
                        if ((it.toString().toIntOrNull() ?: Int.MAX_VALUE) > electronicBalance) {
                            //超过当前电子券的显示
                            et_other_money.setText("")
                            btn_pay_bt.isEnabled = false
                            Toast.makeText(this, "输入金额不能大于电子券余额!", Toast.LENGTH_SHORT).show()
                            return@subscribe
                        } else if (it.toString().toInt() > price) {
                            et_other_money.setText("")
                            btn_pay_bt.isEnabled = false
                            Toast.makeText(this, "输入金额不能大于停车费用!", Toast.LENGTH_SHORT).show()
                            return@subscribe

                        }else if(it.toString().toInt() == 0){
                            et_other_money.setText("")
                            btn_pay_bt.isEnabled = false
                            Toast.makeText(this, "输入金额不能等于0!", Toast.LENGTH_SHORT).show()
                            return@subscribe

                        }else {
                            //不会大于额度的显示
                            payMoney = it.toString().toInt()
                            btn_pay_bt.isEnabled = true
                        }
                    }
                }
                .addTo(disposables)

        // Only a positive payMoney starts electronicCouponPay for orderCode, and the LOADING state
        // that follows disables the button until a result arrives.
        btn_pay_bt.setOnClickListener {
            println(payMoney)
            //判断有没有金额
            if (payMoney <= 0) {
                Toast.makeText(this, "请选择或者输入电子券金额!", Toast.LENGTH_SHORT).show()
            } else {
                //开始支付
                viewModel.electronicCouponPay(orderCode, payMoney)
            }


        }

    }

    //支付
    private fun onPayResultChanged(resource: Resource<Any>?) {
        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {
                    // The button is hidden on success so the order cannot be paid again from this
                    // screen, and both dialog callbacks dismiss it and finish the activity.
                    btn_pay_bt.gone()

                    HintDialog.show(this, "支付成功!", "确定", {
                        it.dismiss()
                        finish()
                    }, {
                        it.dismiss()
                        finish()
                    })

                }
                Status.ERROR -> {
                    // ERROR restores the label and enabled state that LOADING changed, so the user
                    // can retry.
                    btn_pay_bt.isEnabled = true
                    btn_pay_bt.text = "去支付"
                    toastError(resource)

                }
                Status.LOADING -> {
                    btn_pay_bt.text = "支付中..."
                    btn_pay_bt.isEnabled = false
                }
            }
        }
    }

    //获取余额
    private fun onElectronicBalanceChanged(resource: Resource<BigDecimal>?) {
        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {
                    //加载完毕了隐藏加载动画
                    appbar.hideProgress()


                    if (resource.data != null) {

                        // toInt() drops any fraction, so a balance of 12.50 becomes 12. All
                        // comparisons use this whole value, while the label below still shows the
                        // formatted decimal.
                        electronicBalance = resource.data!!.toInt()

                        tv_electronic_balance.text = "电子券: ${resource.data!!.prettyPriceFormat()}元"

                        //设置支付的额度
                        if (electronicBalance >= price) {
                            // This is the same rule as the whole-fare option, applied as the
                            // default. For example, balance 20 and fare 15 give payMoney 15
                            // without any radio being touched.
                            btn_pay_bt.isEnabled = true
                            payMoney = price
                        } else {
                            //禁用按钮
                            btn_pay_bt.isEnabled = false
                        }
                    }
                }
                // ERROR only hides the progress, so electronicBalance stays at its last value.
                Status.ERROR -> appbar.hideProgress()
                Status.LOADING -> appbar.showProgress()
            }
        }
    }

    companion object {


        //车牌号
        const val EXTRA_PLATE = "EXTRA_PLATE"

        //订单编号
        const val EXTRA_ORDER_CODE = "EXTRA_ORDER_CODE"

        //支付的价格
        const val EXTRA_PRICE = "EXTRA_PRICE"

        /**
         * Puts the three extras that onCreate reads, with price passed as an Int.
         */
        fun launch(context: Context, plate: String, orderCode: String, price: Int) {
            val intent = Intent(context, ElectronicCouponsPayActivity::class.java)
            intent.putExtra(EXTRA_PLATE, plate)
            intent.putExtra(EXTRA_ORDER_CODE, orderCode)
            intent.putExtra(EXTRA_PRICE, price)

            context.startActivity(intent)
        }
    }
}

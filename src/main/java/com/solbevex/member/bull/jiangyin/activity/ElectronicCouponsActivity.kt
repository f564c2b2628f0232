/*
 * Runs a screen with three tabs for a logged-in user's electronic coupons: a parking-fee lookup by
 * plate number, a transfer to another account, and an exchange. The tab handlers set currentPage,
 * and the shared bottom button's commit() uses it to decide which view-model call to make.
 * View-model LiveData results come back through the observers registered in initViewModel. Those
 * observers toggle progress, report errors, open the payment screen, or switch to a success page
 * whose button closes the screen. A popup plate keyboard fills input_view, and its lock-type proxy
 * keeps isNewEnergyCar in step with the new-energy toggle.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import android.widget.Toast

import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.HintDialog
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.ElectronicCouponsViewModel
import com.solbevex.member.bull.jiangyin.views.MyKeyboardInputController
import com.solbevex.member.bull.mvvm.BaseActivity
import com.mirovo.basemvvm.utils.getResColor
import com.mirovo.basemvvm.utils.textFrom
import kotlinx.android.synthetic.main.activity_electronic_coupons.*

import java.math.BigDecimal

class ElectronicCouponsActivity : BaseActivity<ElectronicCouponsViewModel>() {

    companion object {

        private const val KEY_IS_SHOW_REDEEM = "KEY_IS_SHOW_REDEEM"

        /**
         * Opens this screen with custom animation resources of 0 for enter and exit. It does
         * nothing when the activity is null. The redeem flag picks the first tab: true opens the
         * exchange tab, false opens the parking-fee tab.
         */
        fun start(activity: Activity?, isShowRedeem: Boolean = true) {
            activity?.run {
                val intent = Intent(this, ElectronicCouponsActivity::class.java)
                intent.putExtra(KEY_IS_SHOW_REDEEM, isShowRedeem)
                val options = ActivityOptionsCompat.makeCustomAnimation(this, 0, 0)
                ActivityCompat.startActivity(this, intent, options.toBundle())
            }
        }

        // 转账
        private const val PAGE_TRANSFER: Int = 0
        // 兑换
        private const val PAGE_EXCHANGE: Int = 1
        // 转账成功
        private const val PAGE_TRANSFER_SUCCESS: Int = 3
        //兑换成功
        private const val PAGE_EXCHANGE_SUCCESS: Int = 2
        //停车费支付成功
        private const val PAGE_PAY_SUCCESS: Int = 5
        //停车费支付
        private const val PAGE_PAY: Int = 4
    }

    /**
     * Falls back to false when the extra is absent, while start() defaults to true. So an intent
     * built without start() opens on the parking-fee tab.
     */
    private val isShowRedeem by lazy {
        intent.getBooleanExtra(KEY_IS_SHOW_REDEEM, false)
    }

    override fun getLayoutResOrView() = R.layout.activity_electronic_coupons

    /**
     * Created in initUi. showExchangeUi, showTransferUi and onResume dismiss it, so none of them
     * may run before initUi has assigned it.
     */
    private lateinit var mPopupKeyboard: PopupKeyboard
    private var currentPage : Int = 0
    private var isNewEnergyCar = false   //是否是新能源
    /**
     * Filled by goQuery just before the order lookup. The pay observer later passes this stored
     * value on, so the paid plate is the one that was queried.
     */
    private var numberPlate = ""   //车牌号

    override fun initViewModel() {
        // Without a login, no observer is registered, so no result from the view model updates
        // this screen.
        if (!assertLogin()) return
        mViewModel.getUserInfo().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    appbar.hideProgress()
                    showUserInfo(it.data)
                }
                Status.ERROR -> {
                    appbar.hideProgress()
                    toastError(it)
                }
                Status.LOADING -> {
                    appbar.showProgress()
                }
            }
        })

        mViewModel.getPlatePrefix().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    // The prefix returned by loadPlatePrefix() is written into the plate field.
                    // Then performLastPendingFieldView is called on input_view.
                    input_view.updateNumber(it.data)
                    input_view.performLastPendingFieldView()
                }
                Status.ERROR -> {
                    toastError(it)
                }
            }
        })

        mViewModel.getPayOrderVO().observe(this, Observer {
            when(it?.status) {
                Status.SUCCESS -> {
                    it.data!!.run {
                        // A zero fee shows a dialog instead of opening payment. Any other price is
                        // converted with toInt() and passed to the pay screen together with
                        // numberPlate and the order code.
                        if(price.toInt() == 0) {
                            HintDialog.show(this@ElectronicCouponsActivity, "停车费用为0，无需支付!", "确定") {
                                it.dismiss()
                            }
                        }else {
                            ElectronicCouponsPayActivity.launch(this@ElectronicCouponsActivity, numberPlate, orderCode, price.toInt())
                        }
                    }
                }
                Status.ERROR -> {
                    HintDialog.show(this@ElectronicCouponsActivity, "未查询到车辆费用信息!", "确定") {
                        it.dismiss()
                    }
                }
            }
        })

        //转账成功
        mViewModel.getTransferDate().observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> {
                    // The button stays disabled while a request is loading so repeated taps cannot
                    // send the same transfer twice. Both the error and the success branch enable
                    // it again.
                    appbar.showProgress()
                    btn_compile.isEnabled = false
                }
                Status.ERROR -> {
                    appbar.hideProgress()
                    btn_compile.isEnabled = true
                    toastError(it)
                }
                Status.SUCCESS -> {
                    appbar.hideProgress()
                    btn_compile.isEnabled = true
                    Toast.makeText(this, "转账成功", Toast.LENGTH_SHORT).show()
                    // currentPage must be set before showSuccessUi, because that method picks the
                    // transfer texts from it. The amount shown is parsed from the entered money
                    // text, not taken from the response.
                    currentPage = PAGE_TRANSFER_SUCCESS
                    showSuccessUi(accountMoneyTv.text.toString().toBigDecimal())
                }
            }
        })

        //兑换成功
        mViewModel.getExchangeDate().observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> {
                    appbar.showProgress()
                    // Disabled for the same reason as the transfer button: it blocks a second
                    // exchange while one is loading.
                    btn_compile.isEnabled = false
                }
                Status.ERROR -> {
                    appbar.hideProgress()
                    btn_compile.isEnabled = true
                    toastError(it)
                }
                Status.SUCCESS -> {
                    appbar.hideProgress()
                    btn_compile.isEnabled = true
                    Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show()
                    currentPage = PAGE_EXCHANGE_SUCCESS
                    // Unlike the transfer branch, the amount displayed here comes from the
                    // response data.
                    showSuccessUi(it.data)
                }
            }
        })


    }


    override fun initUi(savedInstanceState: Bundle?) {
        mPopupKeyboard = PopupKeyboard(this)
        mPopupKeyboard.attach(input_view, this)
        mPopupKeyboard.controller?.setDebugEnabled(true)
                ?.bindLockTypeProxy(object : MyKeyboardInputController.ButtonProxyImpl(tv_new_energy) {
                    override fun onNumberTypeChanged(isNewEnergyType: Boolean) {
                        super.onNumberTypeChanged(isNewEnergyType)
                        if (isNewEnergyType) {
                            tv_new_energy.isSelected = true
                            isNewEnergyCar = true
                        } else {
                            tv_new_energy.isSelected = false
                            isNewEnergyCar = false
                        }
                    }
                })

        mPopupKeyboard.controller.addOnInputChangedListener(object : OnInputChangedListener {
            override fun onCompleted(number: String, isAutoCompleted: Boolean) {
                // The keyboard closes once the plate is complete, so the user can reach the query
                // button.
                mPopupKeyboard.dismiss(this@ElectronicCouponsActivity)
            }

            override fun onChanged(number: String, isCompleted: Boolean) {
            }
        })

        // The first page is chosen here, after mPopupKeyboard has been assigned, because
        // showExchangeUi dismisses the keyboard.
        if (isShowRedeem) {
            showExchangeUi()
        } else {
            showPayUi()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.loadPlatePrefix()
    }

    /**
     * Click handling in onSingleClick is driven by these views.
     */
    override fun getClickView() = listOf(
            appbar_back, tv_tab_overdue, tv_tab_complete, tv_tab_pay, btn_compile, electronicDetailTv
    )

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v) {
            appbar_back -> onBackPressed()
            electronicDetailTv -> ElectronicCouponsDetailActivity.start(this)
            tv_tab_pay -> {
                showPayUi()
            }
            tv_new_energy -> {
                tv_new_energy.isSelected = !tv_new_energy.isSelected
                isNewEnergyCar = tv_new_energy.isSelected
            }
            tv_tab_overdue -> {
                showTransferUi()
            }
            tv_tab_complete -> {
                showExchangeUi()
            }
            btn_compile -> {
                commit()
            }
        }
    }

    /**
     * The same button does different things depending on currentPage. On input pages it submits.
     * On success pages its text is "完成" and it closes the screen.
     */
    private fun commit(){
        when (currentPage) {
            PAGE_TRANSFER -> {
                //转账
                mViewModel.transferUsingGET(accountNameTv.text.toString(), accountMoneyTv.text.toString())
            }
            PAGE_EXCHANGE -> {
                //兑换
                val money = accountExchangeTv.text.toString()
                mViewModel.exchangeUsingGET(money)
            }
            PAGE_TRANSFER_SUCCESS,PAGE_EXCHANGE_SUCCESS -> {
                this@ElectronicCouponsActivity.onBackPressed()
            }
            PAGE_PAY -> {
                this@ElectronicCouponsActivity.goQuery()
            }
            PAGE_PAY_SUCCESS -> {
                this@ElectronicCouponsActivity.onBackPressed()
            }
        }

    }

    private fun goQuery() {
        // The plate must be exactly 8 characters for a new-energy car and 7 otherwise. For
        // example, a 7-character plate with the new-energy toggle on is rejected with a toast and
        // no request is made.
        numberPlate = input_view.number.toString()
        if (isNewEnergyCar) {
            if (numberPlate.length != 8) {
                Toast.makeText(this, "请输入完整的车牌号", Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            if (numberPlate.length != 7) {
                Toast.makeText(this, "请输入完整的车牌号", Toast.LENGTH_SHORT).show()
                return
            }

        }
        // The result arrives through the getPayOrderVO observer.
        mViewModel.loadOrderDetail(numberPlate)
    }

    /**
     * 停车缴费
     */
    private fun showPayUi(){
        // Unlike the other two tabs, this one does not dismiss the keyboard, because the plate
        // field stays in use.
        currentPage = PAGE_PAY
        tv_tab_pay.isSelected = true
        tv_tab_complete.isSelected = false
        tv_tab_overdue.isSelected = false
        pay_tips.visibility = View.VISIBLE
        input_view.visibility = View.VISIBLE
        rl_new_energy.visibility = View.VISIBLE
        zhGroup.visibility = View.GONE
        accountExchangeTv.visibility = View.GONE
        accountNameTv.visibility = View.GONE
        accountMoneyTv.visibility = View.GONE
        btn_compile.textFrom("去查询")

    }

    /**
     * 兑换
     */
    private fun showExchangeUi() {
        currentPage = PAGE_EXCHANGE
        // The plate keyboard is closed because the plate field is hidden on this tab.
        mPopupKeyboard.dismiss(this)
        tv_tab_complete.isSelected = true
        tv_tab_overdue.isSelected = false
        tv_tab_pay.isSelected = false
        zhGroup.visibility = View.GONE
        accountExchangeTv.visibility = View.VISIBLE
        accountNameTv.visibility = View.GONE
        accountMoneyTv.visibility = View.GONE
        pay_tips.visibility = View.GONE
        input_view.visibility = View.GONE
        rl_new_energy.visibility = View.GONE
        // Focus is moved to the amount field so typing goes to the system input instead of the
        // plate keyboard.
        accountExchangeTv.requestFocus()
        btn_compile.textFrom("确定")
    }

    /**
     * 转账
     */
    private fun showTransferUi() {
        currentPage = PAGE_TRANSFER
        // This matches showExchangeUi: the plate keyboard is closed and the account fields take
        // over.
        mPopupKeyboard.dismiss(this)
        tv_tab_overdue.isSelected = true
        tv_tab_complete.isSelected = false
        tv_tab_pay.isSelected = false
        zhGroup.visibility = View.VISIBLE
        accountNameTv.visibility = View.VISIBLE
        accountMoneyTv.visibility = View.VISIBLE
        accountExchangeTv.visibility = View.GONE
        pay_tips.visibility = View.GONE
        input_view.visibility = View.GONE
        rl_new_energy.visibility = View.GONE
        // The account name field gets the focus.
        accountNameTv.requestFocus()
        btn_compile.textFrom("确定")
    }

    private fun showUserInfo(data: ApiUserInfoBO?) {
        // A null user or a null balance is shown as zero with the currency sign.
        electronicMoneyTv.textFrom((data?.electronicCouponBalance ?: 0.toBigDecimal()).prettyPriceWithCurrencySign())
    }

    private fun showSuccessUi(money: BigDecimal?) {
        btn_compile.textFrom("完成")
        // INVISIBLE keeps the hidden views' space in the layout, so the result block does not
        // shift position. Hiding menuTitleLl removes the tabs, which leaves the button ("完成") as
        // the way out.
        electronicDetailGroup.visibility = View.INVISIBLE
        menuTitleLl.visibility = View.INVISIBLE
        zhGroup.visibility = View.INVISIBLE
        accountExchangeTv.visibility = View.INVISIBLE
        successTv.visibility = View.VISIBLE
        successIv.visibility = View.VISIBLE
        resultLl.visibility = View.VISIBLE
        // Only the two success pages set texts here. For any other currentPage the result views
        // appear with their previous contents.
        when (currentPage) {
            PAGE_TRANSFER_SUCCESS -> {
                successTv.textFrom("转账成功")
                resultTv.textFrom("转给${accountNameTv.text}")
                // A transfer is shown as a minus amount in the primary color. An exchange below is
                // shown as a plus amount in the accent color.
                resultMoneyTv.textFrom("-${money?.prettyPriceFormat()}")
                resultMoneyTv.setTextColor(getResColor(R.color.colorPrimary))
            }
            PAGE_EXCHANGE_SUCCESS -> {
                successTv.textFrom("兑换成功")
                resultTv.textFrom("兑换成功")
                resultMoneyTv.textFrom("+${money?.prettyPriceFormat()}")
                resultMoneyTv.setTextColor(getResColor(R.color.colorAccent))
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the coupon data is refreshed after returning from the
        // detail or pay screens. The keyboard is dismissed because resuming must not leave it
        // open.
        mViewModel.loadMyElectronicCoupons()
        mPopupKeyboard.dismiss(this)
    }

}

/*
 * Wraps RechargeFragment in a fixed-width dialog built on BaseDialog. initUi shows the cost and
 * adds the fragment once. A click on tv_pay asks that fragment to pay. The cost and the ignore
 * marks come from the arguments; the callback is a field set by show().
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.vo.PaymentVO
import com.solbevex.member.bull.mvvm.BaseDialog

import java.math.BigDecimal

/**
 * The dialog form of RechargeFragment: the amount to pay and the pay channels (less the ignored marks);
 * 确认支付 closes it and gives the chosen channel to the callback of show().
 */
class RechargeDialog : BaseDialog() {

    companion object {
        private const val ARG_PAY_COST = "ARG_PAY_COST"
        private const val ARG_IGNORE = "ARG_IGNORE"

        /**
         * ignore may be null; it becomes an empty array before it reaches the fragment.
         */
        fun newInstance(payCost: BigDecimal?, ignore: Array<String>?): RechargeDialog = RechargeDialog().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PAY_COST, payCost)
                putStringArray(ARG_IGNORE, ignore)
            }
        }
    }

    private var onPay: ((PaymentVO) -> Unit)? = null

    fun show(manager: FragmentManager, onPay: (PaymentVO) -> Unit) {
        this.onPay = onPay
        show(manager, javaClass.simpleName)
    }

    override fun getLayoutResOrView(): Any? = R.layout.dialog_recharge

    override fun initUi(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_pay_cost).text =
            (arguments?.getSerializable(ARG_PAY_COST) as BigDecimal?).prettyPriceWithCurrencySign()
        // After re-creation the child fragment manager restores the earlier RechargeFragment, so a
        // new one is added only while the container is empty; otherwise two would stack.
        if (childFragmentManager.findFragmentById(R.id.recharge_container) == null) {
            val fragment = RechargeFragment()
            // Set before the commit, so the fragment has the marks when it first builds its list.
            fragment.setIgnore(arguments?.getStringArray(ARG_IGNORE) ?: emptyArray())
            childFragmentManager.beginTransaction().add(R.id.recharge_container, fragment).commit()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /** The layout's root has no parent to keep its 300dp width: the window is given it. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(PixelUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * tv_pay is the only view listed here.
     */
    override fun getClickView(): List<View>? = listOf(view!!.findViewById(R.id.tv_pay))

    override fun onSingleClick(view: View) {
        (childFragmentManager.findFragmentById(R.id.recharge_container) as RechargeFragment).pay {
            dismiss()
            onPay?.invoke(it)
        }
    }
}

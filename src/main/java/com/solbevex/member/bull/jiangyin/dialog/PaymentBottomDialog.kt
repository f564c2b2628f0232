/*
 * A BottomSheetDialogFragment that loads the pay channels for an amount through PaymentViewModel
 * and returns the member's choice to a callback. The amount travels in the fragment arguments,
 * while the callback is a field set by show(fragmentManager, onPay). The view is inflated first,
 * the confirm button is wired next, and loading starts last; each result refills the adapter.
 */
package com.solbevex.member.bull.jiangyin.dialog

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.PaymentAdapter
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.PaymentViewModel
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

import kotlinx.android.synthetic.main.dialog_payment_bottom.view.*

import java.math.BigDecimal

/**
 * 选择支付方式 from the bottom: the amount and the channels (a balance short of the amount is disabled);
 * 确认支付 gives the checked channel to the callback of show().
 */
class PaymentBottomDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_AMOUNT = "ARG_AMOUNT"
        private const val TAG = "PaymentBottomDialog"

        /**
         * amount may be null; it is stored as a Serializable and cast back in onViewCreated.
         */
        fun newInstance(amount: BigDecimal?): PaymentBottomDialog = PaymentBottomDialog().apply {
            arguments = Bundle().apply { putSerializable(ARG_AMOUNT, amount) }
        }
    }

    private var onPay: ((PaymentVO) -> Unit)? = null

    private val paymentAdapter = PaymentAdapter()

    /**
     * Stores the callback before showing the sheet under a fixed tag.
     */
    fun show(fragmentManager: FragmentManager, onPay: (PaymentVO) -> Unit) {
        this.onPay = onPay
        show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_payment_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the sheet was built without an amount; the header then reads ¥0.00.
        val amount = arguments?.getSerializable(ARG_AMOUNT) as BigDecimal?
        view.tv_pay_amount.text = amount.prettyPriceWithCurrencySign()
        view.recycler_view.layoutManager = LinearLayoutManager(context)
        view.recycler_view.adapter = paymentAdapter
        view.btn_confirm_pay.antiQuickClick {
            val payment = paymentAdapter.getCheckedPayment()
            // With no channel checked the member gets a toast and the sheet stays open.
            if (payment == null) {
                Toast.makeText(requireContext(), R.string.records_choose_payment, Toast.LENGTH_SHORT).show()
            } else {
                // Closes the sheet before handing over the channel.
                dismiss()
                onPay?.invoke(payment)
            }
        }
        val viewModel = initViewModel(PaymentViewModel::class.java)
        viewModel.payments.observe(this, Observer {
            // On success the list replaces the adapter's rows; anything else, a null value
            // included, goes to toastError.
            if (it?.isSuccess == true) paymentAdapter.setNewData(it.data) else toastError(it)
        })
        // The request gets the same amount as the header.
        viewModel.loadPayments(amount)
    }
}

package com.solbevex.member.bull.jiangyin.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.PaymentAdapter
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.PaymentViewModel
import com.solbevex.member.bull.jiangyin.vo.PaymentVO

/**
 * The list of payment channels a screen embeds (<fragment>): it loads them itself unless the screen hands
 * them over (setNeedLoadData(false), setNewDataPreAdapter); the marks given to setIgnore are left out.
 * pay() gives the checked channel.
 */
class RechargeFragment : BaseFragment() {

    /** The channel list: single choice; checkedPayment is the chosen channel. */
    class RechargeAdapter : PaymentAdapter() {
        val checkedPayment: PaymentVO?
            @JvmName("checkedPayment") get() = getCheckedPayment()
    }

    val rechargeAdapter = RechargeAdapter()

    private var needLoadData = true
    private var ignore: Array<String> = emptyArray()

    fun setNeedLoadData(needLoadData: Boolean) {
        this.needLoadData = needLoadData
    }

    /** Leaves these channels (marks) out of the list. */
    fun setIgnore(marks: Array<String>) {
        ignore = marks
        setNewDataPreAdapter(rechargeAdapter.data)
    }

    /**
     * Shows these channels, less the ignored ones; when no usable channel is checked, the first usable one is.
     */
    fun setNewDataPreAdapter(payments: MutableList<PaymentVO>?) {
        val list = payments.orEmpty().filter { it.mark !in ignore }.toMutableList()
        if (list.none { it.checked && it.enabled }) {
            list.firstOrNull { it.enabled }?.let { first -> list.forEach { it.checked = it === first } }
        }
        rechargeAdapter.setNewData(list)
    }

    /** Gives the checked channel to callback; without one, asks the member to choose. */
    fun pay(callback: (PaymentVO) -> Unit) {
        val payment = rechargeAdapter.checkedPayment
        if (payment == null) {
            Toast.makeText(requireContext(), R.string.records_choose_payment, Toast.LENGTH_SHORT).show()
        } else {
            callback(payment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recharge, container, false) as RecyclerView
        view.layoutManager = LinearLayoutManager(context)
        view.adapter = rechargeAdapter
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (needLoadData) {
            val viewModel = initViewModel(PaymentViewModel::class.java)
            viewModel.payments.observe(this, Observer {
                if (it?.isSuccess == true) setNewDataPreAdapter(it.data) else toastError(it)
            })
            viewModel.loadPayments(null)
        }
    }
}

/*
 * Shows one page-loaded list of parking records, filtered by a status and an optional type, and
 * lets the user tick records and pay for them together. The arguments set the view model's status
 * and type, and PageKnife then binds the view model's record list to the adapter, the refresh
 * layout and the empty view. Each change in the ticked records updates the footer's count, the
 * running totalCost and whether the pay button is enabled. The pay button opens
 * PaymentBottomDialog with that total. The chosen channel goes to payRecords, and the observed
 * payResult drives the button state and hands the order to PayAgent. On each resume the fragment
 * also reads a bank return parameter from the host activity's intent and reports the outcome.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jakewharton.rxbinding3.widget.checkedChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.ParkingRecordDetailActivity
import com.solbevex.member.bull.jiangyin.adapter.ParkingRecordAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.PageKnife
import com.solbevex.member.bull.jiangyin.common.RefreshFragment
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.PaymentBottomDialog
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.isEmpty
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.viewmodel.MainViewModel
import com.solbevex.member.bull.jiangyin.viewmodel.ParkingRecordViewModel
import com.solbevex.member.bull.jiangyin.vo.ParkingRecordVO

import kotlinx.android.synthetic.main.fragment_parking_record.view.*

import java.math.BigDecimal

class ParkingRecordListFragment : RefreshFragment() {

    private lateinit var viewModel: ParkingRecordViewModel
    private lateinit var parkingRecordAdapter: ParkingRecordAdapter

    /**
     * Defaults to 1 when there are no arguments; status 1 turns off ticking and keeps the payment
     * footer hidden.
     */
    private var status: Int = 1
    /**
     * Null when the arguments carry no type, or carry -1 (see getIntOrNull).
     */
    private var parkingType: Int? = null
    /**
     * Recomputed from the ticked records on every check change, and read by PayClickAction as the
     * amount the dialog shows.
     */
    var totalCost: BigDecimal = BigDecimal.ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(ParkingRecordViewModel::class.java)
        status = arguments?.getInt(ARG_STATUS) ?: 1
        parkingType = arguments?.getIntOrNull(ARG_TYPE)
        viewModel.status = status
        viewModel.type = parkingType

        // The adapter callback goes through onHiddenChanged(false), so it refreshes this list and
        // also notifies every child fragment.
        parkingRecordAdapter = ParkingRecordAdapter(status) {
            onHiddenChanged(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_parking_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    /**
     * Passes the hidden state on to child fragments such as the payment dialog, and reloads the
     * list each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        childFragmentManager.fragments.forEach {
            it.onHiddenChanged(hidden)
        }
        if (!hidden) {
            startRefresh()
        }
    }

    private fun initView() {
        initParkRecord()
        initClickEvents()
    }

    private fun initParkRecord() {
        // Ticking is turned on first and then turned off again just below for status 1, so only
        // the other statuses can select records.
        parkingRecordAdapter.isCheckedEnable = true
        view!!.recycler_view.adapter = parkingRecordAdapter
        view!!.recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        if (status == 1) {
            parkingRecordAdapter.isCheckedEnable = false
            view!!.rl_footer.gone()
        }


        // The listener gets the ticked records. With 2 ticked, the count reads 2, totalCost is
        // their sum and pay is enabled; with 0 ticked, pay is disabled. Status 1 hides the footer
        // again even when the list has items.
        parkingRecordAdapter.setOnItemCheckChangeListener {
            if (parkingRecordAdapter.isEmpty()) {
                view!!.rl_footer.gone()
            } else {
                view!!.rl_footer.visible()
            }
            if (status == 1) {
                view!!.rl_footer.gone()
            }
            view!!.tv_record_counts.text = getString(R.string.parking_record_total_orders, it.size)
            totalCost = parkingRecordAdapter.getTotalCost(it)
            view!!.tv_total_cost.text = "¥ ${totalCost}"
            view!!.btn_pay.isEnabled = it.isNotEmpty()
            // Keeps the check-all box in step with the adapter, so a manual tick of the last
            // record marks the box too.
            view!!.cb_check_all.isChecked = parkingRecordAdapter.isAllCheck
        }

        parkingRecordAdapter.setOnItemClickListener { _, _, position ->
            val item = parkingRecordAdapter.getItem(position)
            if (item != null) {
                ParkingRecordDetailActivity.launch(activity!!, item.orderCode)
            }
        }


    }

    private fun initClickEvents() {
        // The whole frame acts as the toggle, applying the opposite of the box's current state to
        // the box and to every record.
        view!!.fl_check_all.antiQuickClick {
            checkAll(!view!!.cb_check_all.isChecked)
        }

        // RxBinding's checkedChanges also emits the current state on subscribe, so the label
        // ("clear" when checked, "select all" when not) is right from the start.
        val RxJavaRx = view!!.cb_check_all.checkedChanges()
            .subscribe {
                if (it) {
                    view!!.cb_check_all.text = "清空"
                } else {
                    view!!.cb_check_all.text = "全选"
                }

            }

        RxJavaRx.addTo(disposables)

        // antiQuickClick wraps the payment action so that quick repeated taps do not open several
        // dialogs.
        view!!.btn_pay.antiQuickClick(PayClickAction(this))
    }

    /**
     * Reloads the records and asks the activity-scoped MainViewModel to check whether a repayment
     * is needed; with no activity, only the list reloads.
     */
    override fun onRefreshStart() {
        viewModel.refresh()
        activity?.let {
            ViewModelProviders.of(it)[MainViewModel::class.java]
        }?.loadIsNeedRepay()
    }

    private fun loadMore(item: ParkingRecordVO) {
        // Uses the given record's comeTime.time as the cursor for loading the next page.
        viewModel.loadMore(item.comeTime.time)
    }

    private fun initEvent() {
        // Observed with the fragment as lifecycle owner, so results arrive only while the fragment
        // is at least started.
        viewModel.payResult.observe(this, Observer {
           onPayResultChanged(it)
        })

        PageKnife.bindPageData(
            lifecycleOwner = this,
            liveData = viewModel.parkingRecordList,
            adapter = parkingRecordAdapter,
            recyclerView = view!!.recycler_view,
            refreshLayout = view!!.refresh_layout,
            emptyView = view!!.empty_view,
            loadMore = { loadMore(it) }
        )
    }

    /**
     * LOADING locks the pay button and shows "paying...". ERROR shows a toast and restores the
     * button. SUCCESS restores the button and, when data is present, hands it with the last
     * payment choice to PayAgent, whose success path shows a toast and reloads the list.
     */
    private fun onPayResultChanged(resource: Resource<ApiPayResultBO>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.LOADING -> {
                view!!.btn_pay.text = "支付中..."
                view!!.btn_pay.isEnabled = false
            }
            Status.ERROR -> {
                toastError(resource)

                view!!.btn_pay.text = "去缴费"
                view!!.btn_pay.isEnabled = true
            }
            Status.SUCCESS -> {
                view!!.btn_pay.text = "去缴费"
                view!!.btn_pay.isEnabled = true
                val apiPayResultBO = resource.data
                if (apiPayResultBO != null) {
                    PayAgent.getInstance()
                        .pay(
                            activity!!,
                            apiPayResultBO,
                            viewModel.lastPaymentVO,
                            {
                                Toast.makeText(requireActivity(), "支付成功", Toast.LENGTH_SHORT).show()
                                startRefresh()
                            },
                            {
                                Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                            })
                }
            }
        }
    }


    /**
     * Sets the box before the adapter so that both show the same state.
     */
    private fun checkAll(check: Boolean) {
        view!!.cb_check_all.isChecked = check
        parkingRecordAdapter.checkAll(check)
    }

    /**
     * 去缴费: the ticked records' sum goes to PaymentBottomDialog; the chosen channel pays them together.
     */
    class PayClickAction(private val fragment: ParkingRecordListFragment) : () -> Unit {
        override fun invoke() {
            // The ticked records are captured at click time; the dialog callback pays that set
            // with the channel the user picks.
            val records = fragment.parkingRecordAdapter.checkedRecords
            PaymentBottomDialog.newInstance(fragment.totalCost).show(fragment.childFragmentManager) {
                fragment.viewModel.payRecords(records, it)
            }
        }
    }

    companion object {
        const val REQUEST_PAY = 1001
        private const val ARG_STATUS = "ARG_STATUS"
        private const val ARG_TYPE = "ARG_TYPE"

        /**
         * The type is stored only when non-null, so getIntOrNull later reads it back as null.
         */
        fun newInstance(status: Int, type: Int? = null): ParkingRecordListFragment {
            val fragment = ParkingRecordListFragment()
            val args = Bundle()
            args.putInt(ARG_STATUS, status)
            if (type != null) {
                args.putInt(ARG_TYPE, type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Uses -1 as a marker for "absent": getInt(key, -1) returns -1 when the key is missing, which
     * then becomes null. A stored type of -1 is indistinguishable and also reads as null.
     */
    fun android.os.Bundle.getIntOrNull(key: kotlin.String): kotlin.Int? {
        val origin_int = getInt(key, -1)
        if (origin_int == -1) {
            return null
        }
        return origin_int
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, because the return from the bank app resumes the activity rather
        // than recreating this fragment.
        abcCallBack()
    }

    private fun abcCallBack() {
        // Runs on every resume; the extra is removed once read, so the first list resumed (the
        // overdue one) handles a bank return once.
        val abcParam = activity?.intent?.getStringExtra("from_bankabc_param")
        activity?.intent?.removeExtra("from_bankabc_param")
        if (!TextUtils.isEmpty(abcParam)) {
            // The code sits between "&STT=" and "&Msg=". For "a&STT=0000&Msg=ok" the first split
            // keeps "a&STT=0000" and the second yields "0000". Without "&STT=" the result is null
            // and falls to the else branch.
            val result = abcParam!!.split("&Msg=").get(0).split("&STT=").getOrNull(1)
            // Handles four cases: 9999 means payment incomplete, 0000 means success and reloads
            // the list, PA500401 means an order was already paid, and any other value, including
            // null, shows "illegal call".
            when (result) {
                "9999" -> {
                    Toast.makeText(requireActivity(), "支付未完成", Toast.LENGTH_SHORT).show()
                }
                "0000" -> {
                    //支付成功回调
                    Toast.makeText(requireActivity(), "支付成功", Toast.LENGTH_SHORT).show()
                    startRefresh()

                }
                "PA500401" -> {
                    Toast.makeText(requireActivity(), "已存在成功支付的订单", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(requireActivity(), "非法调用!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

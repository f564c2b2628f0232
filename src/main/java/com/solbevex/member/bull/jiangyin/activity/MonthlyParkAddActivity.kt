/*
 * Gathers a park, a plate and a monthly card, opens a pass through MonthlyParkAddViewModel, and
 * hands the returned pay result to PayAgent. The fields carParkId, plate, card and lastActive are
 * filled either from the pass being renewed or from the two chooser screens. They decide which
 * loads run: choosing a park loads its cards and clears the chosen card. Once both park and plate
 * are known, the plate's active pass at that park is fetched to set the new pass's start. pay
 * checks the three choices in order, asks RechargeDialog for the payment, and calls open; a
 * SUCCESS on envOpenMonthlyPlan starts the actual payment.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyParkAddAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyParkingBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.RechargeDialog
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyDateOnlyFormat
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.utils.BeanUtils
import com.solbevex.member.bull.jiangyin.viewmodel.MonthlyParkAddViewModel
import com.solbevex.member.bull.jiangyin.vo.MonthlyCardVO

import kotlinx.android.synthetic.main.activity_monthly_park_add.*

/**
 * 月租停车: type 1 buys a pass (park, plate and one of the park's cards chosen here), type 2 renews the given
 * pass (its park and plate). A pass bought or renewed starts after the plate's active pass at the park.
 */
class MonthlyParkAddActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_ITEM = "EXTRA_ITEM"
        /**
         * These request codes tell the two chooser results apart in onActivityResult.
         */
        private const val REQUEST_CHOOSE_PARK = 1001
        private const val REQUEST_CHOOSE_PLATE = 1002

        /**
         * Type 2 with a non-null item renews that pass. Any other type, or type 2 without an item,
         * runs the purchase flow with the choosers.
         */
        fun launch(activity: Activity, type: Int, item: ApiMonthlyParkingBO? = null) {
            val starter = Intent(activity, MonthlyParkAddActivity::class.java)
            starter.putExtra(EXTRA_TYPE, type)
            starter.putExtra(EXTRA_ITEM, item)
            activity.startActivity(starter)
        }
    }

    private lateinit var viewModel: MonthlyParkAddViewModel
    private lateinit var cardAdapter: MonthlyParkAddAdapter

    // Null until a park is known. pay refuses to continue while it is null.
    private var carParkId: Long? = null
    private var plate: String? = null
    // Set by the card list's selection listener and cleared whenever a park's card list arrives.
    private var card: MonthlyCardVO? = null
    // The plate's current pass at the park; its endTime becomes the new pass's start. Null when
    // there is none or the lookup gave no data.
    private var lastActive: ApiMonthlyParkingBO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monthly_park_add)
        enableBack()
        viewModel = initViewModel(MonthlyParkAddViewModel::class.java)

        cardAdapter = MonthlyParkAddAdapter()
        recycler_view.adapter = cardAdapter
        recycler_view.vertical()
        cardAdapter.setOnItemSelectListener { card = it }

        viewModel.monthlyParkDetail.observe(this, Observer { onMonthlyParkDetailChanged(it) })
        viewModel.lastActiveMonthlyCard.observe(this, Observer { onLastActiveChanged(it) })
        viewModel.envOpenMonthlyPlan.observe(this, Observer { onOpenMonthlyPlan(it) })
        // Taps on pay go through the antiQuickClick observable. The subscription is kept in
        // disposables like the others.
        tv_pay.antiQuickClick().subscribe { pay() }.addTo(disposables)

        // The cast is to a nullable type, so a missing extra gives null and leads to the purchase
        // flow.
        val item = intent.getSerializableExtra(EXTRA_ITEM) as ApiMonthlyParkingBO?
        if (intent.getIntExtra(EXTRA_TYPE, 1) == 2 && item != null) {
            appbar.setAppbarTitle(getString(R.string.monthly_renew_title))
            tv_park_name.text = item.carParkName
            tv_plate.text = item.numberPlate
            carParkId = item.carParkId
            plate = item.numberPlate
            // The cards and the active pass are requested together, since the park and the plate
            // are both known at this point.
            viewModel.loadMonthlyParkDetail(item.carParkId)
            viewModel.loadLastActiveMonthlyCard(item.carParkId, item.numberPlate)
        } else {
            ll_choose_park.antiQuickClick().subscribe {
                MonthlyChooseParkActivity.launchForResult(this, REQUEST_CHOOSE_PARK)
            }.addTo(disposables)
            ll_choose_plate.antiQuickClick().subscribe {
                MonthlyChoosePlateActivity.launchForResult(this, REQUEST_CHOOSE_PLATE)
            }.addTo(disposables)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser, or one with no data, leaves every choice as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CHOOSE_PARK -> {
                val park = MonthlyChooseParkActivity.resolveResult(data)
                tv_park_name.text = park.carParkName
                carParkId = park.id
                // Loading the new park's cards makes onMonthlyParkDetailChanged clear the
                // previously chosen card.
                viewModel.loadMonthlyParkDetail(park.id)
            }
            REQUEST_CHOOSE_PLATE -> {
                plate = MonthlyChoosePlateActivity.resolveResult(data).numberPlate
                tv_plate.text = plate
            }
        }
        // This runs after either choice, but only once both are set. Example: the park is chosen
        // first, plate is still null, so nothing happens; then the plate is chosen and the lookup
        // runs. Changing either one later looks the pass up again.
        if (carParkId != null && plate != null) {
            viewModel.loadLastActiveMonthlyCard(carParkId!!, plate!!)
        }
    }

    private fun onMonthlyParkDetailChanged(resource: Resource<ApiMonthlyParkBO>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // The previous card belongs to the park shown before, so pay must ask for a new
                // choice.
                card = null
                // The adapter receives the park's monthlyCards as MonthlyCardVO items via
                // BeanUtils.copy.
                cardAdapter.setNewData(BeanUtils.copy(resource.data?.monthlyCards, MonthlyCardVO::class.java))
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }

    /** The plate's active pass at the park, which a new pass follows; none hides its validity. */
    private fun onLastActiveChanged(resource: Resource<ApiMonthlyParkingBO>?) {
        // Every emission overwrites lastActive, including LOADING and ERROR, whose data may be
        // null. When the data is null the validity line is hidden and a new pass would start at
        // the current time.
        lastActive = resource?.data
        val active = lastActive
        if (active != null) {
            tv_current_valid.text = getString(R.string.monthly_current_valid,
                    active.startTime.prettyDateOnlyFormat(), active.endTime.prettyDateOnlyFormat())
            tv_current_valid.visible()
        } else {
            tv_current_valid.gone()
        }
    }

    private fun pay() {
        // The local copy lets the null check below smart-cast card for use inside the dialog
        // callback.
        val card = card
        when {
            // The checks run in order park, plate, card, and only the first missing one is
            // reported; an empty plate string counts as missing.
            carParkId == null -> Toast.makeText(this, "请选择停车场", Toast.LENGTH_SHORT).show()
            plate.isNullOrEmpty() -> Toast.makeText(this, "请选择车牌", Toast.LENGTH_SHORT).show()
            card == null -> Toast.makeText(this, "请选择月卡", Toast.LENGTH_SHORT).show()
            // The new pass starts after the active one (the server keeps it from overlapping); else today.
            else -> RechargeDialog.newInstance(card.amount, null).show(supportFragmentManager) {
                // Example: an active pass whose endTime is T gives the new pass the start T in
                // milliseconds; with no active pass the current time is used. The dialog's result
                // supplies the mark and is passed along whole.
                viewModel.open(card.id!!, plate!!, lastActive?.endTime?.time ?: System.currentTimeMillis(), it.mark, it, false)
            }
        }
    }

    private fun onOpenMonthlyPlan(resource: Resource<ApiPayResultBO>?) {
        when (resource?.status) {
            // viewModel.lastPaymentVO is read at the moment SUCCESS arrives and goes to PayAgent
            // along with the pay result. A successful payment toasts and closes the screen; a
            // failed one only shows the message, so the member can pay again.
            Status.SUCCESS -> PayAgent.getInstance().pay(this, resource.data!!, viewModel.lastPaymentVO, {
                Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show()
                finish()
            }, { message ->
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            })
            // An error here comes from the open request itself, before any payment starts.
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }
}

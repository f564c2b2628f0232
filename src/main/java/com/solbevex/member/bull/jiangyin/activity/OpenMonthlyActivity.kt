/*
 * Lets the user open a monthly plan for a plate: pick a plan, pick a start date, then pay. Picking
 * a plan launches a chooser for a result. onActivityResult shows the returned plan, stores its id
 * and cost, and asks the view model for start days. The startDayList observer fills timeList,
 * which the date dialog then offers. The open button parses the chosen date, shows RechargeDialog
 * and calls viewModel.open. The result observer hands the order to PayAgent, and success finishes
 * with RESULT_OK. onResume also checks a payment-status string that can arrive through
 * onNewIntent.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.MonthlyPlanAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.RechargeDialog
import com.solbevex.member.bull.jiangyin.dialog.SelectDateDialog
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.viewmodel.OpenMonthlyViewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 开通月卡套餐页面
 *
 */
class OpenMonthlyActivity : BaseActivity() {

    /**
     * Both launchers put the plate in the intent, and the caller gets RESULT_OK once a plan has
     * been opened and paid.
     */
    companion object {

        private const val EXTRA_PLATE = "EXTRA_PLATE"

        const val REQUEST_MONTHLY_PLAN = 1001

        const val REQUEST_PAY = 1002

        fun launchForResult(activity: Activity, plate: String, request: Int) {
            val starter = Intent(activity, OpenMonthlyActivity::class.java)
            starter.putExtra(EXTRA_PLATE, plate)
            activity.startActivityForResult(starter, request)
        }

        fun launchForResult(fragment: Fragment, plate: String, request: Int) {
            val starter = Intent(fragment.context, OpenMonthlyActivity::class.java)
            starter.putExtra(EXTRA_PLATE, plate)
            fragment.startActivityForResult(starter, request)
        }
    }

    /**
     * 0 means no plan chosen yet, and openMonthlyPlan refuses to continue while it stays 0.
     */
    private var monthlyPlanId: Long = 0

    // 应支付金额
    private var payCost: BigDecimal? = null

    /**
     * initData, choosePlanType and openMonthlyPlan rely on this being non-null, and the first and
     * last use !!, so the plate extra must be present at launch.
     */
    private var plate: String? = null

    /**
     * Start dates for the current plan as yyyy-MM-dd strings. The list stays empty until a plan is
     * chosen, and selectStartTime uses that emptiness as its gate.
     */
    private val timeList = ArrayList<String>()

    private lateinit var viewModel: OpenMonthlyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_open_monthly)

        viewModel = initViewModel(OpenMonthlyViewModel::class.java)
        plate = intent.getStringExtra(EXTRA_PLATE)

        initEvent()
        initView()
    }

    private fun initEvent() {
        viewModel.startDayList.observe(this, Observer { onStartDayListChanged(it) })
        viewModel.envOpenMonthlyPlan.observe(this, Observer { onOpenMonthlyPlan(it) })
    }

    private fun initData() {
        viewModel.loadStartDay(monthlyPlanId, plate!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Plan chooser result: show the plan, store its id and cost, clear the old start date,
        // then reload the start days for the new id.
        if (requestCode == REQUEST_MONTHLY_PLAN && data != null) {
            val bo = ChooseMonthlyPlanActivity.resolveResult(data)
            monthlyPlanId = bo.id
            findViewById<LinearLayout>(R.id.ll_typeDetail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_select).visibility = View.GONE

            payCost = bo.amount
            // The previous date came from the old plan's list and may not be valid for the new
            // plan, so the user has to pick again.
            findViewById<TextView>(R.id.txt_select_time).text = ""

            findViewById<TextView>(R.id.txt_name).text = bo.monthlyCardName
            // cardType 1 shows days and 2 shows months; for example, effectiveDay 30 with type 1
            // gives "30天". Any other type leaves the text as it was.
            when (bo.cardType) {
                1 -> findViewById<TextView>(R.id.txt_time).text = "${bo.effectiveDay}天"
                2 -> findViewById<TextView>(R.id.txt_time).text = "${bo.effectiveDay}月"
            }

            findViewById<TextView>(R.id.txt_amount).text = "¥ ${bo.amount.prettyPriceFormat()}"
            findViewById<TextView>(R.id.txt_parkName).text =
                    Html.fromHtml(MonthlyPlanAdapter.formatBrief(bo))

            // The reply arrives in onStartDayListChanged through the observer registered in
            // initEvent.
            initData()
        } else if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.opennow).antiQuickClick {
            openMonthlyPlan()
        }
        findViewById<RelativeLayout>(R.id.rl_chooseType).antiQuickClick {
            choosePlanType()
        }
        findViewById<RelativeLayout>(R.id.rl_select_time).antiQuickClick {
            selectStartTime()
        }

        findViewById<TextView>(R.id.txt_month_rule).antiQuickClick {
            showMonthlyRule()
        }

        if (plate != null) {
            findViewById<TextView>(R.id.tv_plate).text = plate
        }
    }

    private fun showMonthlyRule() {
        val branchId = SPUtils.getInstance().getLong("KEY_HISTORY_BRANCH_ID")
        WebViewActivity.launch(this, "包月规则", "/api/monthly/pay_agreement?branchId=$branchId", false, true)
    }

    private fun selectStartTime() {
        // An empty list means no plan has been chosen yet, or its dates have not loaded.
        if (timeList.size == 0) {
            Toast.makeText(this, "请先选择套餐类型", Toast.LENGTH_SHORT).show()
            return
        }
        SelectDateDialog(this, timeList).apply {
            this.setOnSelectListener(object : SelectDateDialog.OnSelectListener {
                override fun onSelect(time: String) {
                    findViewById<TextView>(R.id.txt_select_time).text = time
                }
            })
        }.show()
    }

    private fun choosePlanType() {
        if (plate != null) {
            ChooseMonthlyParkActivity.launchForResult(
                    this@OpenMonthlyActivity, plate!!, REQUEST_MONTHLY_PLAN)
        }
    }

    private fun openMonthlyPlan() {
        // This is empty after every plan change, because onActivityResult clears it.
        val time = findViewById<TextView>(R.id.txt_select_time).text.toString().trim()
        if (monthlyPlanId == 0L) {
            Toast.makeText(this, "请选择包月套餐", Toast.LENGTH_SHORT).show()
            return
        } else if (StringUtils.isEmpty(time)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show()
            return
        }

        // Same pattern as onStartDayListChanged, so the strings shown in the dialog parse back
        // into the same day. Any other text makes parse throw ParseException.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.parse(time)

        // The dialog offers the two listed payment keys for payCost. Its callback passes the
        // chosen option and its mark to open, together with the start date in epoch milliseconds.
        RechargeDialog.newInstance(payCost, arrayOf("balance", "electronic_coupon"))
                .show(supportFragmentManager) {
                    viewModel.open(monthlyPlanId, plate!!, date.time, it.mark, it)
                }
    }

    private fun onStartDayListChanged(resource: Resource<List<Date>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // Only SUCCESS updates timeList; LOADING and ERROR leave the previous dates in
                // place.
                val list = resource.data
                // 本页面不处理错误提示
                if (list != null) {
                    // 切换套餐后只保留当前套餐的可选日期
                    timeList.clear()
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    for (date in list) {
                        timeList.add(format.format(date))
                    }
                }
            }
            Status.LOADING -> {
            }
            Status.ERROR -> {
            }
        }
    }

    private fun onOpenMonthlyPlan(resource: Resource<ApiPayResultBO>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // The order exists now, but the button stays disabled from LOADING until payment
                // succeeds or fails.
                findViewById<TextView>(R.id.opennow).text = "开通中..."
                val editable = resource.data
                if (editable != null) {
                    // PayAgent gets the server's pay result and the view model's last payment
                    // choice. Success closes the page with RESULT_OK; failure re-enables the
                    // button and shows the message.
                    PayAgent.getInstance().pay(this, editable, viewModel.lastPaymentVO, {
                        setResult(Activity.RESULT_OK)
                        Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }, { message ->
                        findViewById<TextView>(R.id.opennow).apply {
                            isEnabled = true
                            text = "立即开通"
                        }
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    })
                }
            }
            Status.LOADING -> {
                findViewById<TextView>(R.id.opennow).apply {
                    text = "开通中..."
                    isEnabled = false
                }
            }
            Status.ERROR -> {
                // Reset the button so the user can retry after an order error.
                toastError(resource)
                findViewById<TextView>(R.id.opennow).apply {
                    text = "立即开通"
                    isEnabled = true
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume, which runs after this, read the extras of the newly
        // delivered intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        abcCallBack()
    }

    private fun abcCallBack() {
        val param = intent.getStringExtra("from_bankabc_param")
        // Removing the extra handles each delivery once, even though onResume runs again on later
        // resumes.
        intent.removeExtra("from_bankabc_param")
        if (!TextUtils.isEmpty(param)) {
            // Example: "X&STT=0000&Msg=ok" splits into "X&STT=0000", then into "X" and "0000", so
            // the code selects "0000". Without "&STT=", getOrNull gives null and the else branch
            // shows its toast.
            val maps = param.split("&Msg=")
            val stts = maps[0].split("&STT=")
            when (stts.getOrNull(1)) {
                "0000" -> {
                    setResult(Activity.RESULT_OK)
                    Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
                "9999" -> {
                    Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show()
                }
                "PA500401" -> {
                    Toast.makeText(this, "已存在成功支付的订单", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(this, "非法调用!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

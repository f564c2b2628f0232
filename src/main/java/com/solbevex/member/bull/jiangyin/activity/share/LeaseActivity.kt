/*
 * Books a shared parking space by the hour or by the month and pays for it. The park arrives as an
 * intent extra, the view model loads the user's plates, the user picks a start time and types a
 * duration, and each change is checked against the park's weekday list and daily time slot before
 * the view model is asked for a price. The returned price enables the pay button, which opens a
 * payment dialog and submits the order; the pay response is handed to PayAgent. A bank app can
 * also return to this activity with a result extra, which is read on every resume.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.CarManagerActivity
import com.solbevex.member.bull.jiangyin.activity.PayOrderSuccessActivity
import com.solbevex.member.bull.jiangyin.adapter.share.ShareChoosePlateAdapter
import com.solbevex.member.bull.jiangyin.bean.ApiPayShareOrderSaveBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSharedCalculateAmountBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.PaymentBottomDialog
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.viewmodel.share.LeaseViewModel
import com.solbevex.member.bull.jiangyin.vo.PaymentVO
import com.solbevex.member.bull.jiangyin.vo.PlateVO
import com.mirovo.basemvvm.utils.gone
import com.mirovo.basemvvm.utils.visible

import kotlinx.android.synthetic.main.activity_lease.*

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 租赁
 */
class LeaseActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in onCreate before any observer or listener can use it.
     */
    private lateinit var viewModel: LeaseViewModel
    private lateinit var shareChoosePlateAdapter: ShareChoosePlateAdapter
    /**
     * Read from the EXTRA_PARK extra in onCreate; every validation and label below reads its slot,
     * weekday list and sharing types.
     */
    private lateinit var park: ApiShareParkBO
    private var chooseLot: ApiShareLotBO? = null
    /**
     * Set to the first plate when the list loads and updated by the adapter's check listener; it
     * is sent with the order and may still be null.
     */
    private var plate: String? = null
    /**
     * Start of the lease; it defaults to now and initViews replaces it with today's date at the
     * default hour and minute.
     */
    private var bookBeginTime: Date = Date()
    private var sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private var sdfTime = SimpleDateFormat("HH:mm", Locale.getDefault())
    private var sdfDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * A "HH:mm" string from getDefaultHourMinute, set in initViews and reused when the user
     * switches back to hourly.
     */
    private lateinit var defaultHourMinuteStr: String
    /**
     * Number of loaded plates, used as the grid's span count so all plates sit in one row.
     */
    private var platesSize = 0
    /**
     * The 24 hour labels for the hour wheel, so a picker index is the hour itself.
     */
    private var hourList = listOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23")
    /**
     * Twelve minute labels in steps of five, so picker index i stands for i*5 minutes.
     */
    private var minuteScaleList = listOf("00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55")
    /**
     * Set only when a price calculation succeeds; the pay button stays disabled until then, so the
     * click handler can read it.
     */
    private lateinit var price: BigDecimal
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lease)
        viewModel = initViewModel(LeaseViewModel::class.java)
        // The cast throws if the extra is missing, so the activity must be started through launch.
        park = intent.getSerializableExtra(EXTRA_PARK) as ApiShareParkBO
        // Disabled until a price has been calculated.
        tv_pay_order.isEnabled = false
        // initViews must run before initEvent: the radio group stream emits the current checked id
        // on subscribe and reads defaultHourMinuteStr, and the plate adapter must exist before the
        // plate list arrives.
        initViews()
        initEvent()
        initData()
    }

    private fun initData() {
        loadPlateList()
    }

    private fun loadPlateList() {
        viewModel.loadPlateList()
    }

    private fun initEvent() {
        viewModel.plateList.observe(this, Observer {
            onPlateListChanged(it)
        })
        // Switching mode resets the start time and clears the duration; clearing et_hour makes the
        // text stream emit a blank value, which clears the cost and disables the pay button.
        rg_type.checkedChanges().subscribe {
            if (it == R.id.rb_hour) { //按时租赁
                tv_time.text = defaultHourMinuteStr
                hour.text = "小时"
                // Rebuilds the start as today's date plus the default time, e.g. "2 09:15" becomes
                // today at 09:15:00.
                val s = "${sdfDate.format(Date())} $defaultHourMinuteStr:00"
                val date = sdfDateTime.parse(s)
                bookBeginTime = date
                et_hour.text = null//切换时间类型时，置空
                tv_need_pay_cost.text = null
                rl_time.isEnabled = true
            } else if (it == R.id.rb_month) {
                tv_time.text = sdfDate.format(Date(System.currentTimeMillis()))
                hour.text = "月"
                et_hour.text = null//切换时间类型时，置空
                tv_need_pay_cost.text = null
                // In monthly mode the time row is disabled, so its click handler no longer opens a
                // picker.
                rl_time.isEnabled = false
            }
        }.addTo(disposables)
        //租赁时长改变后，需计算一下金额
        et_hour.textChanges().subscribe {
            // Any non-blank duration triggers a new price request; a blank one clears the price
            // and disables paying.
            if (it.isNotBlank()) {
                calAmount()
            } else {
                tv_need_pay_cost.text = null
                tv_pay_order.isEnabled = false
            }
        }.addTo(disposables)

        tv_pay_order.antiQuickClick {
            // Checked again here because the button could still be enabled by an earlier pay
            // response.
            if (StringUtils.isEmpty(et_hour.text) || et_hour.text.toString().toDouble() <= 0) {
                Toast.makeText(this, "请输入租用时长", Toast.LENGTH_SHORT).show()
                return@antiQuickClick
            }
            if (StringUtils.isEmpty(bookBeginTime.toString())) {
                Toast.makeText(this, "请选择起租时间", Toast.LENGTH_SHORT).show()
                return@antiQuickClick
            }
            showPaymentDialog(price)
        }
        // When the field gains focus, the cursor moves to the end of the text half a second later.
        et_hour.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                //编辑框获取焦点
                et_hour.postDelayed({
                    //将光标移动到末尾
                    et_hour.setSelection(et_hour.text.length)
                }, 500)
            }
        }
        // Pay responses drive the button label and hand the order to PayAgent.
        viewModel.payResult.observe(this, Observer {
            onPayOrder(it)
        })
        // Price responses fill the cost label and enable paying.
        viewModel.calAmount.observe(this, Observer {
            onCalAmountOrder(it)
        })
    }

    /**计算当前租佳金额*/
    private fun calAmount() {
        // Checks run in order: weekday, then duration, then time slot. Only the weekday and slot
        // failures clear the price and disable the button; a blank or non-positive duration
        // returns with the UI unchanged.
        val currentDay = judgeWeek()
        if (!currentDay) {
            tv_need_pay_cost.text = ""
            tv_pay_order.isEnabled = false
            Toast.makeText(this, "今天该停车场不可租赁!", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_hour.text == null || et_hour.text.isBlank() || et_hour.text.toString().toDouble() <= 0) {
            return
        }
        val period = judgePeriod()
        if (!period) {
            tv_need_pay_cost.text = ""
            tv_pay_order.isEnabled = false
            Toast.makeText(this, "您选择的起租时间或者租用时长超过了限定时间段,请重新输入", Toast.LENGTH_SHORT).show()
            return
        }
        // Hourly leases are sent as type 10, monthly leases as type 20; the same codes are used in
        // payOrder.
        val leaseType = if (rb_hour.isChecked) 10 else 20
        viewModel.calAmount(park.id, leaseType, bookBeginTime.prettyFullFormat(), et_hour.text.toString().toDouble(), "")
    }

    /** 判断租用时间是否在车位可用时间段范围内*/
    private fun judgePeriod(): Boolean {
        // Only hourly leases are checked against the slot and against the current time; monthly
        // leases always pass.
        if (rb_hour.isChecked) {
            var judge = true
            val startDate: Date?
            val endDate: Date?
            //需要判断其在车位可用时间段范围内，选中按月时、不需要进行此校验
            if (park.sharedPkTimeSlotBO != null) {
                // The slot is placed on today's date; the end gets :59 seconds so a lease ending
                // exactly at the slot's end minute still fits.
                val startTime = "${sdfDate.format(Date())} ${fixedZero(park.sharedPkTimeSlotBO.startHour)}:${fixedZero(park.sharedPkTimeSlotBO.startMinute)}:00"
                val endTime = "${sdfDate.format(Date())} ${fixedZero(park.sharedPkTimeSlotBO.endHour)}:${fixedZero(park.sharedPkTimeSlotBO.endMinute)}:59"
                startDate = sdfDateTime.parse(startTime)
                endDate = sdfDateTime.parse(endTime)
                // Lease end in milliseconds, start plus hours * 3,600,000. With a 09:00–12:00 slot
                // and a 10:00 start, 2 hours ends at 12:00:00, within 12:00:59, and passes; 2.5
                // hours ends at 12:30 and fails.
                var endTime2 = bookBeginTime.time + et_hour.text.toString().toDouble() * 60 * 1000 * 60
                judge = !(endTime2 > endDate.time)
                // A start at or after the slot's end, or before its start, also fails.
                if (bookBeginTime.time >= endDate.time) {
                    judge = false
                }
                if (bookBeginTime.time < startDate.time) {
                    judge = false
                }
            }
            // With no slot, only the start-after-now rule applies.
            return judge && judgeBeforeNow()
        }
        return true
    }

    //起租时间必须晚于当前时间
    private fun judgeBeforeNow(): Boolean {
        val currentDate = Date(System.currentTimeMillis())
        // Strictly later than now; a start equal to the current millisecond fails.
        return bookBeginTime.time > currentDate.time
    }

    private fun judgeWeek(): Boolean {
        // The weekday rule applies to hourly leases only.
        if (rb_hour.isChecked) {
            return judgeWeekWithoutHour()
        }
        return true
    }

    /**判断当天是否可以租赁*/
    private fun judgeWeekWithoutHour(): Boolean {
        //limitedTime 为逗号分隔的 1~7，代表周一到周日，当天在其中则可以租赁
        val calendat = Calendar.getInstance()
        // Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, e.g. Wednesday (4)
        // becomes "3" and Sunday (1) becomes "7".
        var week = if (calendat.get(Calendar.DAY_OF_WEEK) != 1) {
            (calendat.get(Calendar.DAY_OF_WEEK) - 1).toString()
        } else {
            "7"
        }
        var judge = false
        val limitedTime = park.limitedTime
        val limitTimeList = limitedTime.split(",")
        // Tokens are compared as exact strings without trimming, so with limitedTime "1,3,5" only
        // Monday, Wednesday and Friday match.
        limitTimeList.forEach {
            if (it == week) {
                judge = true
            }
        }
        return judge
    }

    private fun fixedZero(num: Int): String {
        // Pads one-digit values to two characters, e.g. 7 becomes "07" and 12 stays "12".
        return if (num < 10) {
            "0$num"
        } else {
            num.toString()
        }

    }

    private fun onCalAmountOrder(it: Resource<ApiSharedCalculateAmountBO>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                // Throws if a successful response carries no data or no amount.
                price = it.data?.amount!!
                tv_need_pay_cost.text = price.prettyPriceWithCurrencySign()
                tv_pay_order.isEnabled = true
            }
            Status.ERROR -> {
                tv_need_pay_cost.text = null
                tv_pay_order.isEnabled = false
                toastError(it)
            }
            // Loading changes nothing, so the previous price stays visible while a new one is
            // fetched.
            Status.LOADING -> {
            }
        }
    }

    private fun onPayOrder(it: Resource<ApiPayResultBO>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                // Success and error both restore the button so the user can try again.
                tv_pay_order.text = "去缴费"
                tv_pay_order.isEnabled = true
                val body = it.data
                if (body != null) {
                    //去支付
                    PayAgent.getInstance().pay(this, body, viewModel.lastPaymentVO, {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                        PayOrderSuccessActivity.start(this, price.prettyPriceFormat(), true, true)
                        finish()
                    }, {
                        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                        finish()
                    })
                }
            }
            Status.ERROR -> {
                toastError(it)
                tv_pay_order.text = "去缴费"
                tv_pay_order.isEnabled = true
            }
            // The button is disabled while the order is being submitted, which blocks a second
            // submission.
            Status.LOADING -> {
                tv_pay_order.text = "支付中..."
                tv_pay_order.isEnabled = false
            }
        }
    }

    /**显示支付方式 dialog*/
    private fun showPaymentDialog(price: BigDecimal) {
        val dialog = PaymentBottomDialog.newInstance(price)
        // The dialog calls back with the chosen payment method, which starts the order.
        dialog.show(supportFragmentManager) {
            payOrder(it)
        }
    }

    private fun payOrder(it: PaymentVO) {
        // branchId is a member not declared in this class; lotId stays null if no space was
        // chosen.
        val bo = ApiPayShareOrderSaveBO()
        bo.bookBeginTime = bookBeginTime
        bo.branchId = branchId
        bo.carParkId = park.id
        bo.numberPlate = plate
        bo.lotId = chooseLot?.id
        bo.paymentMark = it.mark
        bo.price = price
        // Both modes send the typed duration as bookAmount; only the type code differs.
        if (rb_hour.isChecked) {//按小时付款
            bo.bookType = 10
            bo.bookAmount = et_hour.text.toString().toDouble()
        } else {
            bo.bookType = 20
            bo.bookAmount = et_hour.text.toString().toDouble()
        }
        // The payment method goes along with the order, and onPayOrder later passes
        // viewModel.lastPaymentVO to PayAgent.
        viewModel.paySharedOrder(bo, it)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.rl_time) {//选择时间
            // Hides the keyboard, which et_hour may have opened, before showing a picker.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            // Hourly mode uses the hour/minute wheel for today; otherwise a full date picker is
            // shown.
            if (rb_hour.isChecked) {
                changeHour()
            } else {
                changeDate()
            }
        } else if (v.id == R.id.rl_lot) {
            // The chosen space comes back through onActivityResult under REQUEST_CHOOSE_LOT.
            ChooseLotActivity.launch(this, park.id, REQUEST_CHOOSE_LOT)
        }
    }

    private fun initViews() {
        rl_time.setOnClickListener(this)
        rl_lot.setOnClickListener(this)
        tv_car_name.text = park.carParkName
        tv_car_address.text = park.address
        // Computed before the sharing-type branch below, which may show it.
        defaultHourMinuteStr = getDefaultHourMinute()
        val s = "${sdfDate.format(Date())} $defaultHourMinuteStr:00"
        val date = sdfDateTime.parse(s)
        bookBeginTime = date
        // Shows a red "not available today" label when today is not in the weekday list; otherwise
        // shows the slot as "HH:mm~HH:mm" if there is one.
        if (!judgeWeekWithoutHour()) {
            tv_park_time.text = "(今日不可用)"
            tv_park_time.setTextColor(ContextCompat.getColor(this, R.color.red_hint))
        } else {
            if (park.sharedPkTimeSlotBO != null) {
                val time = "${fixedZero(park.sharedPkTimeSlotBO.startHour)}:${fixedZero(park.sharedPkTimeSlotBO.startMinute)}~${fixedZero(park.sharedPkTimeSlotBO.endHour)}:${fixedZero(park.sharedPkTimeSlotBO.endMinute)}"
                tv_park_time.text = String.format(resources.getString(R.string.share_current_time), time)
            }
        }
        val sharedType = park.sharedType
        val typeList = sharedType.split(",")
        // sharedType is split on commas: two entries show both modes with neither checked here; a
        // single "1" allows only hourly and checks it; anything else allows only monthly and
        // checks it.
        if (typeList.size == 2) {
            rb_hour.visible()
            rb_month.visible()
        } else if (typeList[0] == "1") {
            rb_hour.visible()
            tv_time.text = defaultHourMinuteStr
            rb_hour.isChecked = true
            rb_month.gone()
        } else {
            rb_hour.gone()
            tv_time.text = sdfDate.format(Date(System.currentTimeMillis()))
            rb_month.isChecked = true//其他情况的支付方式，不会显示 按小时，需要默认选择按月
            rb_month.visible()
        }
        // Created here so the plate observer can fill it; the check listener keeps plate in step
        // with the user's choice.
        val adapter = ShareChoosePlateAdapter()
        if (plate != null) {
            adapter.addData(PlateVO().apply {
                this.numberPlate = plate
                this.isSelected = true
            })
        }
        shareChoosePlateAdapter = adapter
        shareChoosePlateAdapter.setOnItemCheckChangedListener {
            plate = it.numberPlate
        }
    }

    /**设置默认的时间（时/分）*/
    private fun getDefaultHourMinute(): String {
        //从后台返回的可获取时间段内 如9:00-12:00 只能预约可用时间内的时间
        //默认选择逻辑如下
        //开始时间在当前时间后
        // 默认选择开始时间（分为单位向上取整数，如8:10 则返回8:15）
        //开始时间在当前时间前
        // 默认选择当前时间（分为单位向上取整数，如8:10 则返回8:15） 如果当前分钟数是55及以上 则返回下一个小时的00分
        // 无可用时间段时按当前时间
        var beginHour = park.sharedPkTimeSlotBO?.startHour ?: 0
        // With no slot, the begin time is 00:00, which is never later than now, so the current
        // time is used.
        var beginMin = park.sharedPkTimeSlotBO?.startMinute ?: 0
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMin = calendar.get(Calendar.MINUTE)
        // Whichever is later, the slot start or now, is rounded up to the next five-minute mark.
        if (beginHour > currentHour) {
            return getNextTime(beginHour, beginMin)
        } else if (beginHour != null && beginHour == currentHour) {
            if (beginMin >= currentMin) {
                return getNextTime(beginHour, beginMin)
            } else {
                return getNextTime(currentHour, currentMin)
            }
        } else {
            return getNextTime(currentHour, currentMin)
        }
    }

    private fun getNextTime(hour: Int, min: Int): String {
        // Always moves forward to the next multiple of five: 10 gives 15, 15 gives 20, and 57
        // gives 60, which becomes minute "00" of the next hour.
        val min0 = (min / 5 + 1) * 5
        var minResult: String = if (min0 < 10) "0$min0" else "$min0"
        var hourResult: String = hour.toString()
        var nextHour = hour
        if (min0 == 60) {
            minResult = "00"
            nextHour = hour + 1
            hourResult = "$nextHour"
        }
        // Pads the hour to two digits, e.g. (8, 10) returns "08:15" and (8, 57) returns "09:00".
        if (nextHour < 10) {
            hourResult = "0$nextHour"
        }
        return "$hourResult:$minResult"
    }

    //选择起租日期
    private fun changeDate() {
        // Used for monthly leases; the whole picked date becomes the start, and the price is
        // recalculated.
        TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            tv_time.text = sdfDate.format(date)
            bookBeginTime = date
            calAmount()
        })
                .setSubmitColor(resources.getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.colorPrimary))
                .build().show()
    }

    private fun changeTime() {
        TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            tv_time.text = sdfTime.format(date)
            bookBeginTime = date
            calAmount()
        })
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setSubmitColor(resources.getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.colorPrimary))
                .build().show()
    }

    private fun changeHour() {
        // Picker indexes go straight into hourList and minuteScaleList, and the chosen time is
        // placed on today's date.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, _ ->
            tv_time.text = "${hourList[options1]}:${minuteScaleList[option2]}"
            val s = "${sdfDate.format(Date())} ${hourList[options1]}:${minuteScaleList[option2]}:00"
            val date = sdfDateTime.parse(s)
            bookBeginTime = date
            calAmount()
        })
                .setCyclic(false, true, false)
                .setLabels("时", "分", null)
                .build()
        val instance = Calendar.getInstance()
        val hour = instance[Calendar.HOUR_OF_DAY]
        // Index of the next five-minute mark, e.g. minute 10 gives index 3 ("15").
        val option2 = (instance[Calendar.MINUTE] / 5 + 1)
        // At minute 55 or later the index reaches 12, past the last entry, so the picker starts at
        // minute 00 of the next hour.
        val flag = option2 * 5 == 60//分钟进位到下一小时
        val min = if (flag) {//60分钟
            0
        } else if (flag.not()) {//正常分钟
            option2
        } else {
            0
        }
        val hr = if (flag) {//小时加一
            (hour + 1) % hourList.size
        } else if (flag.not()) {//正常小时
            hour
        } else {
            0
        }
        pvOptions.setSelectOptions(hr, min)
        pvOptions.setNPicker(hourList, minuteScaleList, null)
        pvOptions.show()
    }

    private fun onPlateListChanged(it: Resource<List<PlateVO>>?) {
        if (it != null) {
            // Each successful load replaces the adapter's data and preselects the first plate so
            // an order always has a plate when one exists.
            when (it?.status) {
                Status.SUCCESS -> {
                    if (it.isSuccess && it.data != null) {
                        val list = it.data!!
                        platesSize = list.size
                        // With no usable plates the user is sent to plate management and this
                        // screen closes.
                        if (list.isEmpty()) {//如果可用车牌为空，则跳转车牌管理界面
                            startCarManagerActivity()
                            finish()
                            return
                        }
                        shareChoosePlateAdapter.replaceData(list)
                        shareChoosePlateAdapter.check(0)
                        plate = shareChoosePlateAdapter.getItem(0)?.numberPlate
                        rv_plates.addItemDecoration(ItemDecorationFactory.createHorizontal(R.dimen.dp_10))
                        rv_plates.adapter = shareChoosePlateAdapter
                        // One column per plate keeps all plates in a single row.
                        rv_plates.layoutManager = GridLayoutManager(this, platesSize, GridLayoutManager.VERTICAL, false)
                    }
                    appbar.hideProgress()
                }
                Status.ERROR -> {
                    appbar.hideProgress()
                }
                Status.LOADING -> {
                    appbar.showProgress()
                }
            }
        }
    }

    private fun startCarManagerActivity() {
        Toast.makeText(this, "无可用车辆,请绑定车辆", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, CarManagerActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSE_LOT) {
            // The result code is not checked; any non-null data is resolved as the chosen space.
            if (data != null) {
                chooseLot = ChooseLotActivity.resolveResult(data!!)
                return
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the onResume that follows reads the bank app's returned
        // extras.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first.
        abcCallBack()
    }

    /**
     * 支付回调参数的处理
     */
    private fun abcCallBack() {
        val res = intent.getStringExtra("from_bankabc_param")
        // The extra is removed at once so a later resume does not handle the same result again.
        intent.removeExtra("from_bankabc_param")
        if (!TextUtils.isEmpty(res)) {
            // Keeps the text before "&Msg=" and takes what follows "&STT=", e.g.
            // "a&STT=0000&Msg=x" yields "0000"; with no "&STT=" the code is null and the last
            // branch runs.
            val param = res!!.split("&Msg=")[0]
            val msgCode = param.split("&STT=").getOrNull(1)
            // Each known status code shows its own toast; only the success code closes the screen.
            when (msgCode) {
                "0000" -> {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                    // 页面重建后没有算过价格
                    if (::price.isInitialized) PayOrderSuccessActivity.start(this, price.prettyPriceFormat(), true, true)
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

    companion object {
        private const val EXTRA_PARK = "EXTRA_PARK"
        const val REQUEST_CHOOSE_LOT = 1001
        /**
         * Passes the park as a Serializable extra, which onCreate reads back.
         */
        fun launch(context: Context, sharePark: ApiShareParkBO) {
            val intent = Intent(context, LeaseActivity::class.java)
            intent.putExtra(EXTRA_PARK, sharePark)
            context.startActivity(intent)
        }
    }
}

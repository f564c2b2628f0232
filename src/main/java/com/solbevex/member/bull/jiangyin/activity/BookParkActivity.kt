/*
 * Runs a parking-booking screen where the user picks a plate, a car park and an arrival time, then
 * pays to book. Launch extras can preset the plate and park. With no plate, the view model loads
 * the plate list, and three LiveData streams (booking, plates, rule text) feed handlers that
 * update the views. Park and time come back from other activities through onActivityResult, and
 * changing the park clears the arrival time so time and price always belong to the current park.
 * bookPark checks the three choices, shows a RechargeDialog for payCost and passes the order to
 * the view model; the result is then paid through PayAgent, or handled in abcCallBack on resume
 * when the intent carries a bank parameter.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ChoosePlateAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiBookParkSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.RechargeDialog
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.toastResource
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.factory.DialogFactory
import com.solbevex.member.bull.jiangyin.pay.PayAgent
import com.solbevex.member.bull.jiangyin.utils.BeanUtils
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.viewmodel.BookParkViewModel
import com.solbevex.member.bull.jiangyin.views.Appbar
import com.solbevex.member.bull.jiangyin.views.GridSpaceItemDecoration
import com.solbevex.member.bull.jiangyin.vo.ArrivalTimeVO
import com.solbevex.member.bull.jiangyin.vo.PlateVO
import com.mirovo.basemvvm.utils.textFrom

import java.math.BigDecimal

class BookParkActivity : BaseActivity() {



    /**
     * Rule text cached after the first successful load, so later taps on the rule link open it
     * without another request.
     */
    private var bookRule: String? = null

    private lateinit var choosePlateAdapter: ChoosePlateAdapter

    private lateinit var viewModel: BookParkViewModel

    /**
     * Current park; null until it comes from the launch extra or from FindParkActivity.
     */
    private var park: ApiParkBO? = null

    /**
     * Chosen arrival-duration option; reset to null whenever the park changes.
     */
    private var arrivalTime: ArrivalTimeVO? = null

    /**
     * Price of the chosen arrival time, handed to the payment dialog; it is only written when a
     * non-null arrival time is chosen.
     */
    private var payCost: BigDecimal? = null

    /**
     * Plate to book; set from the extra, from the default entry of the loaded list, or from the
     * adapter's check listener.
     */
    private var plate: String? = null

    /**
     * Last booking result, kept so abcCallBack can read its sn after the app returns from an
     * outside payment.
     */
    private var payResult: ApiPayResultBO? = null

    companion object {
        const val EXTRA_PARK = "EXTRA_PARK"
        const val EXTRA_PLATE = "EXTRA_PLATE"
        const val REQUEST_CHOOSE_PARK = 1001
        const val REQUEST_CHOOSE_ARRIVAL_TIME = 1002
        const val REQUEST_PAY = 1003

        /**
         * Both overloads put the plate and park extras and start this screen for a result with the
         * caller's request code; onCreate reads the park back with getSerializableExtra.
         */
        fun launch(fragment: Fragment, plate: String?, park: ApiParkBO?, request: Int) {
            val intent = Intent(fragment.context, BookParkActivity::class.java)
            intent.putExtra(EXTRA_PLATE, plate)
            intent.putExtra(EXTRA_PARK, park)
            fragment.startActivityForResult(intent, request)
        }

        fun launch(activity: Activity, plate: String?, park: ApiParkBO?, request: Int) {
            val intent = Intent(activity, BookParkActivity::class.java)
            intent.putExtra(EXTRA_PLATE, plate)
            intent.putExtra(EXTRA_PARK, park)
            activity.startActivityForResult(intent, request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When assertLogin fails the activity returns before setting a layout, so the view model
        // and adapter are never initialised.
        if (!assertLogin()) {
            return
        }
        setContentView(R.layout.activity_book_park)

        viewModel = initViewModel(BookParkViewModel::class.java)

        // Extras are read before initView because initView uses plate to decide whether to load
        // the plate list.
        plate = intent.getStringExtra(EXTRA_PLATE)
        park = intent.getSerializableExtra(EXTRA_PARK) as ApiParkBO?

        initView()
        // Observers attach after initView may have started the plate request; LiveData still
        // delivers its latest value once observed.
        initEvent()
        // Runs last because onParkChanged writes into views and calls checkValid.
        initData()
    }

    private fun initData() {
        park?.apply {
            onParkChanged(this)
        }
    }

    private fun initEvent() {
        viewModel.envBookPark.observe(this, Observer {
            onBookPark(it)
        })

        viewModel.plateList.observe(this, Observer {
            onPlateListChanged(it)
        })

        viewModel.bookRule.observe(this, Observer {
            onBookRuleChanged(it)
        })
    }

    /**
     * Loading shows the spinner; success hides it, caches the text and opens it in HtmlActivity;
     * error hides it and toasts the resource message.
     */
    private fun onBookRuleChanged(it: Resource<String>?) {
        if (it != null) {
            when (it.status) {
                Status.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.pb_load_book_rule).gone()
                    it.data?.apply {
                        bookRule = this
                        HtmlActivity.launch(this@BookParkActivity, "预订规则", this)
                    }
                }
                Status.ERROR -> {
                    findViewById<ProgressBar>(R.id.pb_load_book_rule).gone()
                    toastResource(it)
                }
                Status.LOADING -> {
                    findViewById<ProgressBar>(R.id.pb_load_book_rule).visible()
                }
            }

        }
    }


    private fun onPlateListChanged(it: Resource<MutableList<ApiPlateBO>>?) {
        if (it != null) {
            when (it.status) {
                Status.SUCCESS -> {
                    // An empty or missing list ends the screen through the confirm dialog, the
                    // same as an error.
                    if (it.data.isNullOrEmpty()) {
                        noPlatesAvailable()
                        return
                    }
                    it.data?.apply {
                        // After copying to PlateVO the first entry is forced to be default, and
                        // each default entry is selected and written to plate; for plates A, B, C
                        // this selects A and sets plate to A.
                        val plates = BeanUtils.copy(this, PlateVO::class.java)
                        if (plates.isNotEmpty()) {
                            plates[0].isDefaultNumberPlate = true
                        }
                        plates.forEach { plateVO ->
                            if (plateVO.isDefaultNumberPlate) {
                                plateVO.isSelected = true
                                plate=plateVO.numberPlate
                            }
                        }
                        choosePlateAdapter.setNewData(plates)

                    }

                }
                Status.ERROR -> {
                    noPlatesAvailable()
                }
            }
        }
    }

    /**
     * The confirm callback finishes the activity, so the user cannot go on without a bookable
     * plate.
     */
    private fun noPlatesAvailable() {
        DialogFactory.confirm(this, "无可预订车牌") {
            finish()
        }
    }

    /**
     * Loading disables the commit button and changes its label; error restores both. Success
     * stores the result and starts payment with the view model's lastPaymentVO.
     */
    private fun onBookPark(it: Resource<ApiPayResultBO>?) {
        if (it != null) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.apply {
                        payResult = this
                        // On success the sn, if present, is converted to Long to open the success
                        // screen, and this screen finishes either way; on failure the button is
                        // restored and the message is toasted.
                        PayAgent.getInstance().pay(this@BookParkActivity, this, viewModel.lastPaymentVO, onSuccess = {
                            // 支付成功
                            sn?.apply {
                                BookParkSuccessActivity.launch(this@BookParkActivity, this.toLong())
                            }
                            finish()
                        }, onFail = {
                            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).text = "立即预订"
                            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).isEnabled = true
                            Toast.makeText(this@BookParkActivity,it,Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                Status.ERROR -> {
                    toastError(it)
                    findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).text = "立即预订"
                    findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).isEnabled = true
                }
                Status.LOADING -> {
                    findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).text = "立即预订..."
                    findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).isEnabled = false
                }
            }
        }
    }

    /**
     * A plate passed in is shown alone and preselected, and the plate list is then not requested.
     */
    private fun initView() {
        choosePlateAdapter = ChoosePlateAdapter()
        if (plate != null) {
            val plateVO=PlateVO()
            plateVO.numberPlate=plate
            plateVO.isSelected=true
            choosePlateAdapter.setNewData(mutableListOf(plateVO))
        } else {
            loadBookPlateList()
        }
        //车辆选择监听
        choosePlateAdapter.setOnItemCheckChangedListener {
            // Keeps plate in step with the checked item so bookPark sends the choice the user
            // sees.
            plate = it.numberPlate
        }

        findViewById<RecyclerView>(com.solbevex.member.bull.jiangyin.R.id.rcv_plates).apply {
            // Three-column grid with 10dp spacing between cells.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(GridSpaceItemDecoration(3, PixelUtils.dp2px(10), false))
            adapter = choosePlateAdapter
        }
        // 切换场库
        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_switch_park).antiQuickClick().subscribe {
            // The switch link and the empty-state row both open FindParkActivity with the same
            // request code.
            FindParkActivity.launchForResult(this, REQUEST_CHOOSE_PARK, true)
        }.addTo(disposables)
        // 选择停车场
        findViewById<LinearLayout>(com.solbevex.member.bull.jiangyin.R.id.ll_choose_park).antiQuickClick().subscribe {
            FindParkActivity.launchForResult(this, REQUEST_CHOOSE_PARK, true)
        }.addTo(disposables)
        // 选择到达时间
        findViewById<RelativeLayout>(com.solbevex.member.bull.jiangyin.R.id.fl_choose_arrival_time).antiQuickClick().subscribe {
            // Arrival times are chosen per park id, so with no park the user gets a toast instead.
            park?.id?.apply {
                ChooseBookParkArrivalTimeActivity.launch(this@BookParkActivity, this, REQUEST_CHOOSE_ARRIVAL_TIME)
                return@subscribe
            }
            Toast.makeText(this, "请选择停车场", Toast.LENGTH_SHORT).show()
        }.addTo(disposables)

        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_rule).antiQuickClick().subscribe {
            // Uses the cached rule when present; otherwise asks the view model to load it, and
            // onBookRuleChanged opens it when it arrives.
            bookRule?.apply {
                HtmlActivity.launch(this@BookParkActivity, "预订规则", this)
                return@subscribe
            }
            viewModel.loadBookRule()
        }.addTo(disposables)

        findViewById<Appbar>(com.solbevex.member.bull.jiangyin.R.id.appbar).apply {
            tvRightText.antiQuickClick().subscribe {
                BookRecordActivity.launch(this@BookParkActivity)
            }.addTo(disposables)
        }
        // antiQuickClick filters rapid repeat taps before bookPark runs.
        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).antiQuickClick().subscribe {
            bookPark()
        }.addTo(disposables)
    }

    private fun loadBookPlateList() {
        viewModel.loadBookPlateList()
    }

    /**
     * Checks park, plate and arrival time in that order and toasts the first one missing.
     */
    private fun bookPark() {
        if (park == null) {
            Toast.makeText(this, "请选择停车场", Toast.LENGTH_SHORT).show()
            return
        }
        if (plate.isNullOrEmpty()) {
            Toast.makeText(this, "请选择车牌", Toast.LENGTH_SHORT).show()
            return
        }
        if (arrivalTime == null) {
            Toast.makeText(this, "请选择到达时间", Toast.LENGTH_SHORT).show()
            return
        }

        // The dialog receives payCost; its callback builds the order from the current fields and
        // copies the chosen payment item's mark into paymentMark.
        val dialog = RechargeDialog.newInstance(payCost, null);
        dialog.show(supportFragmentManager) {
            val item = ApiBookParkSaveVO()
            item.numberPlate = plate
            item.preordainDurationId = arrivalTime!!.id
            item.carParkId = park!!.id
            item.paymentMark = it.mark
            viewModel.bookPark(item, it);
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CHOOSE_PARK -> {
                    // 选择停车场
                    onParkChanged(FindParkActivity.resolveData(data))
                }
                REQUEST_CHOOSE_ARRIVAL_TIME -> {
                    onArrivalTimeChanged(ChooseBookParkArrivalTimeActivity.resolve(data))
                }
                // A pay result clicks the commit button again, which reruns bookPark with the
                // current choices.
                REQUEST_PAY -> {
                    findViewById<TextView>(R.id.tv_commit).performClick()
                }
            }
        }
    }

    /**
     * The field is stored before checkValid so the button reflects it; null clears the time and
     * price text while payCost keeps its earlier value.
     */
    private fun onArrivalTimeChanged(item: ArrivalTimeVO?) {
        arrivalTime = item
        checkValid()
        if (item == null) {
            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_arrival_time).text = ""
            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_price).textFrom("")
            return
        }
        payCost = item.price
        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_arrival_time).text = item.desc
        // Price is shown as "¥ " followed by prettyPriceFormat of the option's price.
        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_price).text = "¥ ${item.price.prettyPriceFormat()}"
    }

    /**
     * Enabled only when both arrival time and park are set; the plate is checked later in
     * bookPark.
     */
    private fun checkValid() {
        findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_commit).isEnabled = arrivalTime != null && park != null
    }

    /**
     * A null park leaves the current one untouched; a new park clears the arrival time and swaps
     * the empty row for the park details.
     */
    private fun onParkChanged(it: ApiParkBO?) {
        it?.apply {
            park = this
            onArrivalTimeChanged(null)
            checkValid()
            findViewById<LinearLayout>(com.solbevex.member.bull.jiangyin.R.id.ll_park_content).visible()
            findViewById<LinearLayout>(com.solbevex.member.bull.jiangyin.R.id.ll_choose_park).gone()
            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_park_name).text = carParkName
            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_park_address).text = address
            // The brief string is filled with reserved lots, empty lots and the charge rule text,
            // then rendered as HTML.
            findViewById<TextView>(com.solbevex.member.bull.jiangyin.R.id.tv_park_brief).text = Html.fromHtml(this@BookParkActivity.getString(R.string.book_park_brief_full, preordainLot, emptyLot, chargeRule.toString()))
        }
    }

    /**
     * Replacing the stored intent lets onResume, which runs after onNewIntent, read the extras of
     * the return launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        abcCallBack()
    }

    // 处理农行支付返回的结果参数
    private fun abcCallBack() {

        // Removed at once so a later resume does not handle the same result twice.
        val extra = intent.getStringExtra("from_bankabc_param") ?: return
        intent.removeExtra("from_bankabc_param")
        if (TextUtils.isEmpty(extra)) return
        // The status is the text between "&STT=" and "&Msg="; for "a&STT=0000&Msg=ok" the first
        // split leaves "a&STT=0000" and the second gives "0000". Without "&STT=" the status is
        // null and falls to the else branch.
        val split1 = extra.split("&Msg=");
        val split2 = split1[0].split("&STT=");
        val stt = split2.getOrNull(1);

        // Only "0000" finishes the screen, opening the success screen when payResult has an sn;
        // the other codes only toast and leave the screen open.
        when (stt) {
            "0000" -> {
                // 支付成功
                payResult?.sn?.apply {
                    BookParkSuccessActivity.launch(this@BookParkActivity, this.toLong())
                }
                finish()
            }
            "PA500401" -> {
                Toast.makeText(this,"已存在成功支付的订单",Toast.LENGTH_SHORT).show()
            }
            "9999" -> {
                Toast.makeText(this,"支付未完成",Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this,"非法调用!",Toast.LENGTH_SHORT).show()
            }
        }

    }


}

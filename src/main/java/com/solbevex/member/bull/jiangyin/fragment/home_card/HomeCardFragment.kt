/*
 * Shows one car's card: plate, verification status, a running timer, two action buttons and a list
 * of details. It switches between a parking/paid view and a booking view. initUi calls
 * setUiByCarStatus, which calls initBaseInfo; that method picks initStopOrPaid or initBookUi,
 * updates the tab underline through changeBtUi and refreshes the adapter. The view model drives
 * the timer text through countData and reports booking cancellation through envCancelBookOrder.
 * Clicks are routed by the buttons' current text, so the labels set in the init methods also
 * decide what each button does.
 */
package com.solbevex.member.bull.jiangyin.fragment.home_card

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.view.View
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.FeedbackActivity
import com.solbevex.member.bull.jiangyin.activity.PayOrderActivity
import com.solbevex.member.bull.jiangyin.activity.RechargeActivity
import com.solbevex.member.bull.jiangyin.activity.UnlockActivity
import com.solbevex.member.bull.jiangyin.adapter.HomeCardInfoRcvAdapter
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiBookCardBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCardBO
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.toastResource
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.factory.DialogFactory
import com.solbevex.member.bull.mvvm.BaseFragment
import com.mirovo.basemvvm.utils.getCountTimeByLong
import com.mirovo.basemvvm.utils.setIcon
import com.mirovo.basemvvm.utils.setTextColorByRes
import com.mirovo.basemvvm.utils.textFrom
import kotlinx.android.synthetic.main.fragment_home_card.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class HomeCardFragment : BaseFragment<HomeCardViewModel>() {

    /**
     * Created with the fragment and attached in initUi before any refreshList call reaches it.
     */
    private val adapter = HomeCardInfoRcvAdapter()

    companion object {
        const val CAR_STATUS_PAID = 5
        private const val CAR_STATUS_STOP = 4
        private const val ARG_CARD = "ARG_CARD"
        private const val ARG_BRANCH_ID = "ARG_BRANCH_ID"
        // A companion var, so one value is shared by every instance of this fragment for the life
        // of the process; a tab choice made on one card applies to the next card shown.
        var isShowBookCard = false

        // The card is stored with putSerializable and read back by the lazy properties below.
        fun newInstance(card: ApiCardBO, branchId: Long): HomeCardFragment {
            return HomeCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CARD, card)
                    putLong(ARG_BRANCH_ID, branchId)
                }
            }
        }
    }

    /**
     * Keyed by cardBean.authStatus; a status outside 1..4 gives null, and that null is passed to
     * textFrom, setIcon and setTextColorByRes.
     */
    private val carTypeMap = mapOf(
            1 to CarAuthStatus("未认证", R.drawable.sm_car_verified_s, R.color.deepgray),
            2 to CarAuthStatus("认证成功", R.drawable.sm_car_verified_n, R.color.yellow),
            3 to CarAuthStatus("认证中", R.drawable.sm_car_verified_s, R.color.deepgray),
            4 to CarAuthStatus("认证失败", R.drawable.sm_car_verified_s, R.color.deepgray)
    )
    private data class CarAuthStatus(val statusStr: String,
                                     @DrawableRes val icon:Int,
                                     @ColorRes val textColor:Int)

    /**
     * Resolved on first access; arguments!! throws if the fragment was not built through
     * newInstance.
     */
    private val cardBean by lazy { arguments!!.getSerializable(ARG_CARD) as ApiCardBO }
    private val branchId by lazy { arguments!!.getLong(ARG_BRANCH_ID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResOrView(): Any? {
        return R.layout.fragment_home_card
    }

    override fun initViewModel() {
        mViewModel.apply {
            // Each value from countData is a millisecond count, formatted by getCountTimeByLong
            // for the timer label.
            countData.observe(this@HomeCardFragment, Observer {
                it?.apply {
                    tv_time.textFrom(getCountTimeByLong(it, true))
                }
            })
            envCancelBookOrder.observe(this@HomeCardFragment, Observer {
                it?.apply {
                    onCancelBookOrder(it)
                }
            })
        }
    }

    /**
     * Only SUCCESS and ERROR react; a null resource or any other status does nothing. On success,
     * event code 9687 is posted with an empty Any payload for other EventBus subscribers.
     */
    private fun onCancelBookOrder(it: Resource<Any>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                EventBus.getDefault().post(EventMessageBO(9687, Any()))
                toastResource("取消成功")
            }
            Status.ERROR -> toastError(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * The adapter must be attached first, because setUiByCarStatus reaches initBaseInfo, which
     * refreshes it.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        cardInfoRcv.adapter = adapter
        setUiByCarStatus()
    }

    private fun initBaseInfo(haveStopOrPaidCard: Boolean) {
        tv_plate.textFrom(cardBean.getNumberPlate())
        tv_auth_status.textFrom(carTypeMap[cardBean.authStatus]?.statusStr)
        tv_auth_status.setIcon(carTypeMap[cardBean.authStatus]?.icon)
        tv_auth_status.setTextColorByRes(carTypeMap[cardBean.authStatus]?.textColor)
        //是否显示预订卡片
        var showBookCard = false
        // With a stop or paid order, the booking view is shown only if a booking exists and the
        // booking tab was last chosen; without one, the booking is shown when it exists.
        if (haveStopOrPaidCard) {
            showBookCard = if (cardBean.preordainCard == null) {
                false
            } else {
                isShowBookCard
            }
        }else {
            showBookCard = if (cardBean.preordainCard == null) {
                false
            } else {
                true
            }
        }
        //初始化上方卡片ui
        if (!showBookCard) {
            initStopOrPaid()
        } else {
            cardBean.preordainCard?.apply {
                initBookUi(this)
            }
        }
        // Runs even when the tabs are hidden, so their underline always matches isShowBookCard.
        changeBtUi()

        //初始化RecyclerView
        adapter.refreshList(mViewModel.getShowRcvData(cardBean, showBookCard))
        // The stop/booking tabs appear only when the card has both a stop or paid order and a
        // booking, because only then is there a choice to make.
        if (haveStopOrPaidCard) {
            if (cardBean.preordainCard == null) {
                stopUiTv.gone()
                bookUiTv.gone()
            } else {
                stopUiTv.visible()
                bookUiTv.visible()
            }
        }else {
            stopUiTv.gone()
            bookUiTv.gone()
        }

    }

    private fun initBookUi(bookCard: ApiBookCardBO) {
        // Current time minus booking time. For example, if current is 10:00 and the booking is
        // 10:30, the value is -30 minutes: startDown gets the negative value, while the label
        // shows 30:00 through abs. Both !! throw if either time is missing.
        val time = (bookCard.currentTime!!.time - bookCard.time!!.time)
        tv_time_type.text = "保留时长"
        tv_time.setTextColorByRes(R.color.colorPrimary)
        mViewModel.startDown(time)
        tv_time.textFrom(getCountTimeByLong(abs(time), true))
        tv_left_btn.isEnabled = true
        tv_left_btn.text = "取消预订"
        tv_left_btn.setBackgroundResource(R.drawable.book_card_fragment_cancel_book_btn_bg)
        tv_right_btn.isEnabled = true
        tv_right_btn.text = "开锁"
        // The views are reused when switching tabs, so the free/monthly badge and icon from the
        // stop view must be cleared here.
        tv_is_free.textFrom("")
        tv_is_free.setIcon(null)
        tv_feedback.gone()
    }

    private fun initStopOrPaid() {
        tv_feedback.visible()
        tv_left_btn.setBackgroundResource(R.drawable.card_fragment_left_btn_bg)
        // Positive when the order time has passed, which leads to a count-up timer below; negative
        // when it lies ahead, which leads to a countdown.
        val time = (cardBean.currentTime.time - cardBean.time.time)
        tv_time.textFrom(getCountTimeByLong(abs(time), true))
        // Types 3 and 2 set the same buttons and differ only in the badge text. Any other carType
        // leaves the buttons and badge as a previous pass left them.
        when (cardBean.carType) {
            3 -> {
                tv_left_btn.isEnabled = true
                tv_left_btn.text = "免费"
                tv_right_btn.isEnabled = true
                tv_right_btn.text = "去充值"
                tv_is_free.textFrom("免费")
                tv_is_free.setIcon(R.drawable.yuekatubiao_yellow)
            }
            2 -> {//月卡车
                tv_left_btn.isEnabled = true
                tv_left_btn.text = "免费"
                tv_right_btn.isEnabled = true
                tv_right_btn.text = "去充值"
                tv_is_free.textFrom("月卡")
                tv_is_free.setIcon(R.drawable.yuekatubiao_yellow)
            }
            1 -> {
                tv_is_free.textFrom("")
                tv_is_free.setIcon(null)
                // A missing price shows as ¥0.00, and the enable check below then treats it as
                // zero.
                val priceStr = cardBean.price?.prettyPriceWithCurrencySign() ?: "¥0.00"
                if (cardBean.carStatus == CAR_STATUS_PAID) {
                    tv_right_btn.text = "补缴"
                } else {
                    tv_right_btn.text = "缴费"
                }
                tv_left_btn.text = "待付款: $priceStr"
                // Payment buttons are enabled only when the amount owed (待付款) is above zero; "补缴"
                // replaces "缴费" once the car is already in the paid status.
                val bl = (cardBean.price?.toFloat() ?: 0f) > 0
                // Example: a price of 0 leaves both buttons disabled even though they read "待付款:
                // ¥0.00" and "缴费".
                tv_right_btn.isEnabled = bl
                tv_left_btn.isEnabled = bl
            }
        }

        // This runs after the carType branch so that, while the order time is still ahead, the
        // disabling here overrides any enabling done there. Example: time = -300000 ms gives a
        // 5:00 countdown with both buttons off.
        if (time < 0) {
            tv_time_type.text = "保留时长"
            tv_time.setTextColorByRes(R.color.colorPrimary)
            mViewModel.startDown(time)
            tv_right_btn.isEnabled = false
            tv_left_btn.isEnabled = false
        } else {
            tv_time_type.text = ""
            tv_time.setTextColorByRes(R.color.black)
            mViewModel.startUp(time)
        }
    }

    /**
     * Stop and paid statuses both pass true, allowing the booking tab; every other status passes
     * false, so a booking, if present, is always shown.
     */
    private fun setUiByCarStatus() {
        when (cardBean.carStatus) {
            CAR_STATUS_STOP -> setUiStop()
            CAR_STATUS_PAID -> setUiPaid()
            else -> initBaseInfo(false)
        }
    }

    private fun setUiStop() {
        initBaseInfo(true)
    }

    private fun setUiPaid() {
        initBaseInfo(true)
    }

    override fun getClickView(): List<View>? {
        return listOf(tv_right_btn, tv_feedback, stopUiTv, bookUiTv, tv_left_btn)
    }

    /**
     * Dispatch matches substrings of the current labels: "充值" matches "去充值", "开锁" is the booking
     * unlock, and "取消预订" is the booking cancel. Any other right label ("缴费", "补缴") or left label
     * ("待付款: …") opens payment. Renaming a label in the init methods changes which action runs.
     */
    override fun onSingleClick(view: View) {
        super.onSingleClick(view)
        if (view == tv_right_btn) {
            if (tv_right_btn.text.toString().contains("充值")) {
                startActivity(Intent(context, RechargeActivity::class.java))
            } else if (tv_right_btn.text.toString().contains("开锁")) {
                // Does nothing when there is no booking or it has no orderId.
                cardBean.preordainCard?.orderId?.let { UnlockActivity.launch(activity!!, it) }
            } else {
                PayOrderActivity.start(context!!, cardBean.numberPlate, null, null)
            }
        } else if (view == tv_left_btn) {
            if (tv_left_btn.text.toString().contains("取消预订")) {
                //取消预订
                cancelOrder()
            } else if (tv_left_btn.text.toString().contains("免费")) {
                startActivity(Intent(context, RechargeActivity::class.java))
            } else {
                PayOrderActivity.start(context!!, cardBean.numberPlate, null, null)
            }
        } else if (view == tv_feedback) {
            //反馈界面
            FeedbackActivity.launch(context!!, 2, cardBean.orderCode)
        } else if (view == stopUiTv) {
            // The shared flag is set before the full rebuild, because initBaseInfo reads it to
            // choose which view to draw.
            isShowBookCard = false
            changeBtUi()
            setUiByCarStatus()
        } else if (view == bookUiTv) {
            isShowBookCard = true
            changeBtUi()
            setUiByCarStatus()
        }
    }

    /**
     * The view model is called only after the user confirms and only if an orderId exists; the
     * result comes back through envCancelBookOrder.
     */
    private fun cancelOrder() {
        DialogFactory.confirm(context!!, "是否要取消预订?") {
            cardBean.preordainCard?.orderId?.apply {
                mViewModel.cancelBook(this)
            }
        }
    }

    /**
     * The tab matching isShowBookCard gets colorPrimary text and the bottom_blue_lin icon; the
     * other tab gets deepgray text and bottom_white_lin. Both icons are set with the same
     * argument, 80.
     */
    private fun changeBtUi() {
        val leftResId = R.drawable.bottom_white_lin
        val rightResId = R.drawable.bottom_blue_lin
        val selectTextColorId = R.color.deepgray
        val normalTextColorId = R.color.colorPrimary
        if (isShowBookCard) {
            bookUiTv.setTextColorByRes(normalTextColorId)
            stopUiTv.setTextColorByRes(selectTextColorId)
            bookUiTv.setIcon(rightResId, 80)
            stopUiTv.setIcon(leftResId, 80)
        } else {
            stopUiTv.setTextColorByRes(normalTextColorId)
            bookUiTv.setTextColorByRes(selectTextColorId)
            stopUiTv.setIcon(rightResId, 80)
            bookUiTv.setIcon(leftResId, 80)
        }
    }
}

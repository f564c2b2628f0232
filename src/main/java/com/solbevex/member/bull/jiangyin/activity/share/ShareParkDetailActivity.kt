/*
 * Shows the details of one shared parking lot, whose id arrives in the launch intent, and lets the
 * user lease a spot or navigate to the lot. onCreate reads the id, wires the clicks and the
 * banner, and subscribes to three view-model streams. It then starts a refresh, and each refresh
 * reloads the park detail and the user info. A successful detail load fills the park view, the
 * time and price rows, the lease button and the banner. The lease and distance taps depend on that
 * load having finished. For a subType 1 park, a lease tap requests user verification, and the
 * result either opens the lease screen or prompts the user to complete verification.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.RefreshActivity
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.HintDialog
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.viewmodel.share.ShareParkDetailViewModel
import com.mirovo.basemvvm.utils.textFrom
import kotlinx.android.synthetic.main.activity_share_park_detail.*

class ShareParkDetailActivity : RefreshActivity() {

    companion object {

        const val EXTRA_PARK_ID = "EXTRA_PARK_ID"

        const val TAG = "ShareParkDetailActivity"

        /**
         * Passes the park id as a Long extra, which onCreate reads back under the same key.
         */
        fun launch(context: Context, parkId: Long) {
            val intent = Intent(context, ShareParkDetailActivity::class.java)
            intent.putExtra(EXTRA_PARK_ID, parkId)
            context.startActivity(intent)
        }
    }

    // Stays 0 when the launching intent carries no EXTRA_PARK_ID, because getLongExtra falls back
    // to 0.
    private var parkId : Long = 0

    private var userInfo : ApiUserInfoBO? = null

    // Assigned only when a detail load succeeds. The lease click and the verification callback
    // both read it, so they rely on that load having completed first.
    private lateinit var park : ApiShareParkBO

    private lateinit var verifyUserBO : ApiVerifyUserBO

    private lateinit var viewModel : ShareParkDetailViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_park_detail)
        viewModel =
                initViewModel(ShareParkDetailViewModel::class.java)
        parkId = intent!!.getLongExtra(EXTRA_PARK_ID, 0)
        initView()
        initEvent()
        // Runs after initEvent, so the observers are registered before the first loads are
        // requested.
        initData()
    }

    private fun initData() {
        startRefresh()
    }

    override fun onRefreshStart() {
        // Both loads are requested on every refresh, including the refresh that follows
        // onActivityResult. Their results come back through the observers in initEvent.
        viewModel.loadParkDetail(parkId)
        viewModel.loadUserInfo()
    }

    private fun initEvent() {

        viewModel.parkDetail.observe(this, Observer { onParkDetailChanged(it) })

        viewModel.userInfo.observe(this, Observer { onUserInfoChanged(it) })

        viewModel.verifyUserRes.observe(this, Observer { onVerifyUserChanged(it) })

    }

    private fun onUserInfoChanged(it: Resource<ApiUserInfoBO>?) {
        // Only a SUCCESS that carries data replaces userInfo. LOADING, ERROR or a null resource
        // keep the previous value.
        when (it?.status) {
            Status.SUCCESS -> {
                if (it.data != null) {
                    userInfo = it.data
                }
            }
            else -> {

            }

        }
    }

    private fun onVerifyUserChanged(it: Resource<ApiVerifyUserBO>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                if (it.data != null) {
                    verifyUserBO = it.data
                    // The lease screen opens only when all three fields match these exact values.
                    // Any other combination shows the hint dialog, whose button dismisses it and
                    // opens ImproveInfoActivity.
                    if (verifyUserBO.carAuthed == 2 && verifyUserBO.carBinded == 2 && verifyUserBO.realAuth == 4) {
                        //跳转出租界面
                        LeaseActivity.launch(this, park)
                    } else{
                        //需要认证
                        HintDialog.show(this, "完善资料和完成人员车辆认证之后,才能使用该功能哦!", "去认证") {
                            it.dismiss()
                            ImproveInfoActivity.launch(this)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun initView() {
        initClickEvents()
        initBanner()
    }

    private fun initBanner() {
        share_banner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // The cast holds because onParkDetailChanged fills the banner only with
                // SimpleBannerInfo objects, and each object yields its cover URL.
                Glide.with(this@ShareParkDetailActivity).load((model as SimpleBannerInfo).xBannerUrl).into(view as ImageView)
            }
        })
    }

    private fun initClickEvents() {
        // The distance row lives inside park_view, so tapping it hands the lot's coordinates and
        // name to NavigationUtils.
        park_view.findViewById<View>(R.id.ll_distance).antiQuickClick { jumpNavigation() }
        rel_lease.antiQuickClick {

            // subType 1 starts the verification request, and subType 2 only shows an informational
            // dialog. Any other value does nothing.
            when(park.subType){
                1->{
                    viewModel.loadVerifyUserRes()
                }
                2->{
                    HintDialog.show(this,"小区租赁功能开发中，敬请期待!","确定"){
                        it.dismiss()
                    }
                }
            }

        }
    }

    private fun jumpNavigation() {
        val sharePark = park_view.sharePark
        // park_view.sharePark is set only by a successful detail load, so a tap before that does
        // nothing.
        if (sharePark != null) {
            NavigationUtils.navigate(this, sharePark.longitude, sharePark.latitude, sharePark.carParkName)
        }
    }

    private fun onParkDetailChanged(it: Resource<ApiShareParkBO>?) {

        when (it?.status) {
            Status.SUCCESS -> {
                if (it.data != null) {
                    park = it.data
                    //设置停车位详情主Ui
                    park_view.isParkDetailUi = true
                    //设置停车场数据
                    park_view.sharePark = it.data
                    // sharedType is a comma-separated list. "1,2" splits into two entries and
                    // shows both rows. "1" shows only the hourly row, and any other single value
                    // shows only the monthly row.
                    var timeStr = it.data!!.sharedType
                    val sharedType = timeStr.split(",")
                    // Any subType other than 1 uses the person layout; subType 1 uses the unit
                    // layout in the else branch.
                    if (it.data.subType != 1) {
                        ll_person.visible()
                        ll_unit.gone()

                        val timeSlot = it.data.sharedPkTimeSlotBO
                        if(timeSlot != null) {
                            // For example, a start of 8:0 and an end of 18:30 produce
                            // "08:00~18:30". The row is left unchanged when the park has no time
                            // slot.
                            val hourTime = fixedZero(timeSlot.startHour!!) + ":" + fixedZero(timeSlot.startMinute!!) + "~" + fixedZero(timeSlot.endHour!!) + ":" + fixedZero(timeSlot.endMinute!!)
                            tv_person_hour_time.text = hourTime
                        }

                        tv_person_month_time.text = (it.data.monthlyCost!!.prettyPriceFormat()) + "元/月"

                        if (sharedType.size == 2) {
                            ll_person_time.visible()
                            ll_person_month.visible()
                        } else if (sharedType[0] == "1") {
                            ll_person_time.visible()
                            ll_person_month.gone()
                        } else {
                            ll_person_time.gone()
                            ll_person_month.visible()
                        }
                    } else {
                        ll_unit.visible()
                        ll_person.gone()

                        val timeSlot = it.data.sharedPkTimeSlotBO
                        if(timeSlot != null) {
                            val hourTime = fixedZero(timeSlot.startHour!!) + ":" + fixedZero(timeSlot.startMinute!!) + "~" + fixedZero(timeSlot.endHour!!) + ":" + fixedZero(timeSlot.endMinute!!)
                            tv_unit_hour_time.text = hourTime
                            // The unit layout shows the same time range on both its hourly and
                            // monthly rows.
                            tv_unit_month_time.text = hourTime
                        }

                        tv_unit_hour_money.text = it.data.timeRentDesc

                        tv_unit_hour_week.text = "可用：" + formatWeek(it.data.limitedTime!!)

                        tv_unit_month_money.text = (it.data.monthlyCost!!.prettyPriceFormat()) + "元/月"

                        // Both rows show the same available weekdays, since they format the same
                        // limitedTime value.
                        tv_unit_month_week.text = "可用：" + formatWeek(it.data.limitedTime!!)

                        if (sharedType.size == 2) {
                            ll_unit_hour.visible()
                            ll_unit_month.visible()
                        } else if (sharedType[0] == "1") {
                            ll_unit_hour.visible()
                            ll_unit_month.gone()
                        } else {
                            ll_unit_hour.gone()
                            ll_unit_month.visible()
                        }

                    }

                    // The lease button appears only when at least one lot is empty.
                    if (it.data.emptyLot > 0) {
                        rel_lease.visible()
                    }else{
                        rel_lease.gone()
                    }

                    val bannerList = ArrayList<SimpleBannerInfo>()
                    if (it.data?.covers != null) {
                        it.data.covers.forEach {cover->
                            bannerList.add(object : SimpleBannerInfo() {

                                override fun getXBannerUrl(): Any {
                                    // Every cover URL has "http:" replaced with "https:" before
                                    // the banner loads it.
                                    return cover.replace("http:", "https:")
                                }
                            })
                        }
                    }
                    share_banner.setBannerData(R.layout.sm_simple_banner_item,bannerList)
                    // Auto-play is enabled only when there is more than one image. An empty cover
                    // list yields an empty banner.
                    share_banner.setAutoPlayAble(bannerList.size > 1)
                    share_banner.setIsClipChildrenMode(true)
                    share_banner.startAutoPlay()

                    appbar.tvTitle.textFrom("停车场详情")
                    appbar.hideProgress()
                }

            }
            Status.LOADING -> {
                // LOADING shows the app-bar progress, ERROR only hides it, and a null resource
                // matches no branch.
                appbar.showProgress()
            }
            Status.ERROR -> {
                appbar.hideProgress()
            }
        }


    }

    private fun fixedZero(num: Int): String {
        // Pads single digits to two characters, so 5 gives "05" and 12 stays "12".
        return if (num < 10) "0$num" else "$num"
    }

    // Maps each comma-separated token from "1" to "7" to 周一 through 周日, each followed by a space.
    // For example, "1,3,7" becomes "周一 周三 周日 ". Any other token is skipped.
    private fun formatWeek(str: String): String {

        val weekStr = str.split(",")
        val stringBuilder = StringBuilder()

        for (temp in weekStr) {
            if (temp == "1") {
                stringBuilder.append("周一 ")
            }
            if (temp == "2") {
                stringBuilder.append("周二 ")
            }
            if (temp == "3") {
                stringBuilder.append("周三 ")
            }
            if (temp == "4") {
                stringBuilder.append("周四 ")
            }
            if (temp == "5") {
                stringBuilder.append("周五 ")
            }
            if (temp == "6") {
                stringBuilder.append("周六 ")
            }
            if (temp == "7") {
                stringBuilder.append("周日 ")
            }
        }
        return stringBuilder.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result triggers a reload, whatever the request or result code.
        startRefresh()
    }
}

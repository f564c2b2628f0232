/*
 * Shows the result of a car authentication, with the two licence images and the plate, for either
 * outcome. The record reaches this screen through MessageBus rather than through Intent extras:
 * start posts it under one of two private codes, and onMessageBus builds the screen from it. A
 * failed result also shows the remark and a right-hand title action that restarts authentication
 * through CarAuthActivity. The screen has no data of its own to load or refresh.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.viewmodel.CarManageViewModel
import com.solbevex.member.bull.mvvm.BaseTitleActivity
import com.mirovo.basemvvm.mvvm.mvvm_helper.MessageBus
import com.mirovo.basemvvm.utils.SpanBean
import com.mirovo.basemvvm.utils.navigateTo
import com.mirovo.basemvvm.utils.setImageFromNet
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.utils.textFromSpanBean
import com.mirovo.basemvvm.utils.visible
import com.mirovo.basemvvm.view.LoadingViewSwitcher
import kotlinx.android.synthetic.main.activity_auth_success.*
import kotlinx.android.synthetic.main.view_appbar.*

class AuthSuccessActivity : BaseTitleActivity<CarManageViewModel>() {
    companion object {
        /**
         * These codes are used only inside this class, and they select which of the two layouts
         * onMessageBus builds.
         */
        private const val messageCodeSuccess = -101
        private const val messageCodeFail = -102

        /**
         * The item goes onto MessageBus before navigating, and the new screen reads it in
         * onMessageBus.
         */
        fun start(activity: AppCompatActivity?, item: ApiCarManageBO, isSuccess: Boolean) {
            // For example, start(a, item, false) posts the item under messageCodeFail. With a null
            // activity the item is still posted, but no screen is opened.
            MessageBus.postLastValue(if (isSuccess) messageCodeSuccess else messageCodeFail, item)
            activity?.navigateTo(AuthSuccessActivity::class.java)
        }
    }

    override fun getLayoutRes(titleTextView: TextView): Int {
        // Sets the title text and returns the layout resource id for this screen.
        titleTextView textFrom "车辆认证"
        return R.layout.activity_auth_success
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // stopRefresh is posted to the refresh layout's queue, so it runs after that view is ready
        // rather than during initUi.
        swipeRefreshLayout.post {
            stopRefresh()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Switches the loading switcher straight to the content view, because nothing is fetched
        // here and the data arrives through MessageBus.
        stopRefresh(LoadingViewSwitcher.ViewType.ContentView)
    }

    // Only ApiCarManageBO events with code messageCodeSuccess or messageCodeFail change the
    // screen. Anything else is ignored.
    override fun onMessageBus(event: Any?, code: Int) {
        super.onMessageBus(event, code)
        //认证失败
        if (code == messageCodeFail) {
            // The type check is made in each branch, so a wrong payload under a known code leaves
            // the screen unchanged.
            if (event !is ApiCarManageBO) return
            iv_back setImageFromNet (event.driveBackImage)
            iv_font setImageFromNet (event.driveImage)
            // The plate part is drawn grey and the result word black, so plate ABC123 reads as
            // "ABC123的行驶证" followed by the failure word.
            tv_auth_hint textFromSpanBean mutableListOf(

                SpanBean(
                    "${event.numberPlate}的行驶证",
                    Color.GRAY
                )
                , SpanBean("认证失败", Color.BLACK)
            )
            txt_desc textFrom event.authRemark
            txt_desc.visible()
            appbar_right_text.visible()
            appbar_right_text textFrom "重新认证"
            // Passes the same record id and plate to CarAuthActivity, then closes this screen so
            // it does not stay underneath.
            appbar_right_text.setOnClickListener {
                CarAuthActivity.launch(this, event.id, event.numberPlate)
                finish()
            }
        }
        //认证成功
        else if (code == messageCodeSuccess) {
            // The success branch sets only the images and the hint, so txt_desc and the title
            // action keep the visibility the layout gives them.
            if (event !is ApiCarManageBO) return
            iv_back setImageFromNet (event.driveBackImage)
            iv_font setImageFromNet (event.driveImage)
            tv_auth_hint textFromSpanBean mutableListOf(
                SpanBean(
                    "${event.numberPlate}的行驶证",
                    Color.GRAY
                )
                , SpanBean("认证成功", Color.BLACK)
            )
        }
    }

    // Both overrides are empty, because this screen sets up no view model and ignores
    // pull-to-refresh.
    override fun initViewModel() {

    }

    override fun onRefresh() {

    }
}

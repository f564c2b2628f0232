/*
 * Drives a three-step publish form. Each of three buttons shows one of the basic-info, lot-info
 * and lot-auth panels and fills the matching step circle. Tapping the park row opens
 * ChooseParkActivity for a result, and when a reply with data arrives, the chosen park is stored
 * and its name shown. Handlers are wired in onViewCreated, because they reference the inflated
 * views.
 */
package com.solbevex.member.bull.jiangyin.fragment.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.share.ChooseParkActivity
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.viewmodel.share.PublishFragmentViewModel

import kotlinx.android.synthetic.main.fragment_share_publish.*

/**
 * 车位分享，发布共享车位
 */
class PublishFragment : BaseFragment() {

    companion object {

        const val TAG = "PublishFragment"

        /**
         * 选择停车场
         */
        const val REQUEST_CHOOSE_PARK = 1002

    }

    /**
     * 已选的车场
     */
    private lateinit var choosePark: ApiShareParkBO

    private lateinit var viewModel: PublishFragmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_publish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initEvent() {
        rl_choose_park.antiQuickClick {
            startActivityForResult(Intent(context, ChooseParkActivity::class.java), REQUEST_CHOOSE_PARK)
        }
        // Shows only the lot-info panel and fills the second circle, leaving the other two empty.
        btn_one.antiQuickClick {
            ll_basic_info.gone()
            ll_lot_info.visible()
            ll_lot_auth.gone()
            rl_circle1.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
            rl_circle2.setBackgroundResource(R.drawable.share_mes_circle_bg)
            rl_circle3.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
        }
        // Same pattern for the third step, with the lot-auth panel visible and the third circle
        // filled.
        btn_two.antiQuickClick {
            ll_basic_info.gone()
            ll_lot_info.gone()
            ll_lot_auth.visible()
            rl_circle1.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
            rl_circle2.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
            rl_circle3.setBackgroundResource(R.drawable.share_mes_circle_bg)
        }
        // Goes back to the first step, with basic info visible and the first circle filled. Every
        // handler sets all three panels and circles, so the result does not depend on which step
        // was shown before.
        btn_three.antiQuickClick {
            ll_basic_info.visible()
            ll_lot_info.gone()
            ll_lot_auth.gone()
            rl_circle1.setBackgroundResource(R.drawable.share_mes_circle_bg)
            rl_circle2.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
            rl_circle3.setBackgroundResource(R.drawable.share_mes_circle_no_bg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The match checks the request code and a non-null intent, and
        // ChooseParkActivity.resolveResult turns that intent into the park.
        if (REQUEST_CHOOSE_PARK == requestCode && data != null) {
            choosePark = ChooseParkActivity.resolveResult(data)
            tv_park_name.text = choosePark.carParkName
        }
    }

    private fun initView() {

    }


}

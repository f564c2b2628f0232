/*
 * Lists the coupons usable on one order and returns the one the member taps. start passes the
 * order code. onCreate asks CouponListViewModel for that order's coupons, using the view model's
 * own type. The results fill an inline adapter that shows each coupon's name and amount. A tap
 * puts the coupon into the result as a Serializable extra, which resolve reads back.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiCouponBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.viewmodel.CouponListViewModel

import kotlinx.android.synthetic.main.activity_order_coupon.*

/**
 * 选择优惠券: the member's coupons usable on the order; a tap returns the chosen one (resolve()).
 */
class OrderCouponActivity : BaseActivity() {

    companion object {
        private const val EXTRA_ORDER_CODE = "EXTRA_ORDER_CODE"
        private const val EXTRA_COUPON = "EXTRA_COUPON"

        /**
         * The caller receives the chosen coupon in its onActivityResult under requestCode.
         */
        fun start(activity: Activity, requestCode: Int, orderCode: String) {
            activity.startActivityForResult(Intent(activity, OrderCouponActivity::class.java)
                .putExtra(EXTRA_ORDER_CODE, orderCode), requestCode)
        }

        /** The coupon chosen, from the result's data. */
        fun resolve(data: Intent?): ApiCouponBO? = data?.getSerializableExtra(EXTRA_COUPON) as ApiCouponBO?
    }

    // The adapter is built as a field, so it exists before onCreate attaches it. Each row gets the
    // coupon's name and its amount with the currency sign.
    private val couponAdapter = object : BaseQuickAdapter<ApiCouponBO, BaseViewHolder>(R.layout.item_order_coupon) {
        override fun convert(helper: BaseViewHolder, item: ApiCouponBO) {
            helper.setText(R.id.tv_coupon_name, item.name)
                .setText(R.id.tv_coupon_value, item.amount.prettyPriceWithCurrencySign())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_coupon)
        enableBack()
        val viewModel = initViewModel(CouponListViewModel::class.java)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = couponAdapter
        couponAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COUPON, couponAdapter.getItem(position)))
            finish()
        }
        viewModel.getCouponList().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    couponAdapter.setNewData(it.data?.toMutableList())
                    // A null or empty list shows the empty view.
                    if (it.data.isNullOrEmpty()) empty_view.empty() else empty_view.hide()
                }
                // A failure switches the empty view to its error state without a toast; the rows
                // already shown stay.
                Status.ERROR -> empty_view.error()
                else -> {
                }
            }
        })
        // A missing order code is sent as an empty string.
        viewModel.loadOrderCouponList(intent.getStringExtra(EXTRA_ORDER_CODE) ?: "", viewModel.type)
    }
}

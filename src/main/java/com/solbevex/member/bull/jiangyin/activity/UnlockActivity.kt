/*
 * Sends one unlock request for the order passed in the launch Intent and shows the outcome as
 * text. The nested UnlockViewModel hands BookParkRepository's unlock call and unlockResult to the
 * base invoke. The activity observes unlockResult: SUCCESS and ERROR set the result text, and any
 * other status leaves it unchanged.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.repository.BookParkRepository
import kotlinx.android.synthetic.main.activity_unlock.*

/**
 * Unlocks the lot of a booking: asks the server to open the lock of the booking's lot and shows its answer.
 */
class UnlockActivity : BaseActivity() {

    class UnlockViewModel : BaseViewModel() {
        val unlockResult = MutableLiveData<Resource<Any>>()

        fun unlock(orderId: Long) {
            invoke(BookParkRepository().unlock(orderId), unlockResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unlock)
        appbar.appbarBack?.setOnClickListener { finish() }
        appbar.setAppbarTitle(getString(R.string.home_unlock_title))
        val viewModel = ViewModelProviders.of(this).get(UnlockViewModel::class.java)
        viewModel.unlockResult.observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> tv_unlock_result.text = "开锁成功"
                Status.ERROR -> tv_unlock_result.text = it.message ?: "开锁失败"
                else -> {
                }
            }
        })
        // The request is sent only on a fresh start. After recreation savedInstanceState is
        // non-null, so the unlock is not sent again. An Intent without the extra sends order id 0.
        if (savedInstanceState == null) {
            viewModel.unlock(intent.getLongExtra(EXTRA_ORDER_ID, 0))
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Puts the order id under EXTRA_ORDER_ID, the key onCreate reads back.
         */
        fun launch(activity: FragmentActivity, orderId: Long) {
            activity.startActivity(Intent(activity, UnlockActivity::class.java).putExtra(EXTRA_ORDER_ID, orderId))
        }
    }
}

/*
 * Shows which of three member checks are done and opens the screens that finish the rest. onResume
 * asks ImproveInfoViewModel to load the states, so a return from VerifiedActivity or
 * CarManagerActivity shows fresh ones. verifyUserRes feeds onVerifyUserChanged, which sets each
 * row through showState. A done row is disabled, so a tap no longer opens its screen.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.CarManagerActivity
import com.solbevex.member.bull.jiangyin.activity.VerifiedActivity
import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.share.ImproveInfoViewModel

import kotlinx.android.synthetic.main.activity_improve_info.*

/**
 * 完善资料: the member's real-name, car binding and car authentication states from the server; each one not
 * yet done opens the screen that completes it. The states are read again whenever the screen shows.
 */
class ImproveInfoActivity : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ImproveInfoActivity::class.java))
        }
    }

    private lateinit var viewModel: ImproveInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_improve_info)
        enableBack()
        viewModel = initViewModel(ImproveInfoViewModel::class.java)
        viewModel.verifyUserRes.observe(this, Observer { onVerifyUserChanged(it) })
        // The car binding and car authentication rows both open CarManagerActivity.
        rl_real_auth.setOnClickListener { startActivity(Intent(this, VerifiedActivity::class.java)) }
        rl_car_bind.setOnClickListener { startActivity(Intent(this, CarManagerActivity::class.java)) }
        rl_car_auth.setOnClickListener { startActivity(Intent(this, CarManagerActivity::class.java)) }
    }

    // Loading in onResume rather than onCreate runs on first show and again on every return, e.g.
    // after VerifiedActivity finishes.
    override fun onResume() {
        super.onResume()
        viewModel.loadVerifyUserRes()
    }

    private fun onVerifyUserChanged(resource: Resource<ApiVerifyUserBO>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // A success without data leaves all three rows as they were.
                val bo = resource.data ?: return
                // Passing values as ShareParkDetailActivity checks them: realAuth 4, carBinded 2, carAuthed 2.
                showState(rl_real_auth, tv_real_auth, bo.realAuth == 4, "已认证", "未认证")
                showState(rl_car_bind, tv_car_bind, bo.carBinded == 2, "已绑定", "未绑定")
                showState(rl_car_auth, tv_car_auth, bo.carAuthed == 2, "已认证", "未认证")
            }
            Status.ERROR -> toastError(resource)
            else -> {
            }
        }
    }

    private fun showState(row: View, state: TextView, done: Boolean, doneText: String, todoText: String) {
        state.text = if (done) doneText else todoText
        state.isSelected = done
        row.isEnabled = !done
    }
}

/*
 * Screen for publishing a shared parking lot. launch stores the park id, shared type, address and
 * park name in the intent under private keys. onCreate sets the layout and creates the view model.
 * initView then subscribes to clicks on the app bar's right text through antiQuickClick. initEvent
 * subscribes to the home/office radio group. Both subscriptions are collected in disposables.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding3.widget.checkedChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.viewmodel.share.PublishViewModel

import kotlinx.android.synthetic.main.activity_publish.*

class PublishActivity : BaseActivity(), View.OnClickListener {


    companion object {

        /**
         * These keys are private, so callers supply the extras only through launch.
         */
        private const val EXTRA_CAR_PARK_ID = "EXTRA_CAR_PARK_ID"
        private const val EXTRA_SHARED_TYPE = "EXTRA_SHARED_TYPE"
        private const val EXTRA_ADDRESS = "EXTRA_ADDRESS"
        private const val EXTRA_PARK_NAME = "EXTRA_PARK_NAME"

        const val REQUEST_CHOOSE_LOT = 1001

        /**
         * parkId is stored as a Long, so it has to be read with getLongExtra. The other three
         * values are stored as Strings.
         */
        fun launch(context: Context, parkId: Long, sharedType: String, address: String, carParkName: String) {
            val intent = Intent(context, PublishActivity::class.java)
            intent.putExtra(EXTRA_CAR_PARK_ID, parkId)
            intent.putExtra(EXTRA_SHARED_TYPE, sharedType)
            intent.putExtra(EXTRA_ADDRESS, address)
            intent.putExtra(EXTRA_PARK_NAME, carParkName)
            context.startActivity(intent)
        }

    }

    private lateinit var viewModel: PublishViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)

        viewModel = initViewModel(PublishViewModel::class.java)

        initView()

        initEvent()
    }

    override fun onClick(v: View?) {
    }

    private fun initView() {

        // The right-side text view is looked up inside the app bar layout, not through the
        // activity's own synthetic views.
        appbar.findViewById<TextView>(R.id.appbar_right_text).antiQuickClick().subscribe({

        }).addTo(disposables)
    }


    private fun initEvent() {
        // RxBinding's checkedChanges emits the currently checked id as soon as it is subscribed
        // (-1 when nothing is checked), then emits every change. Ids other than the two buttons
        // match no branch.
        rg_type.checkedChanges().subscribe {
            when (it) {
                R.id.rb_home -> {

                }
                R.id.rb_office -> {

                }
            }
        }.addTo(disposables)
    }
}

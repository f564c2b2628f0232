/*
 * Hosts the lease, publish and record tabs of lot sharing as fragments in one container, chosen by
 * a radio group. If assertLogin fails, onCreate returns before setting any content. Otherwise
 * initView subscribes to the radio group so that each check sets the app bar title and lastRadioId
 * and switches fragments, then checks the lease tab. onNewIntent then moves to the tab named by
 * the position extra. switchFragment hides the current fragment and then either shows the tagged
 * fragment or adds it the first time.
 */
package com.solbevex.member.bull.jiangyin.activity.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.jakewharton.rxbinding3.widget.checkedChanges
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.fragment.share.LeaseFragment
import com.solbevex.member.bull.jiangyin.fragment.share.PublishFragment
import com.solbevex.member.bull.jiangyin.fragment.share.RecordFragment

import kotlinx.android.synthetic.main.activity_share_main.*

class ShareLotActivity : BaseActivity() {

    companion object {
        const val SHARE_EXTRA_POSITION = "EXTRA_POSITION"

        fun launch(context: Context, position: Int) {
            val intent = Intent(context, ShareLotActivity::class.java)
            intent.putExtra(SHARE_EXTRA_POSITION, position)
            context.startActivity(intent)
        }
    }

    // Id of the tab button that was checked most recently.
    private var lastRadioId = 0
    private var currentFragment: Fragment? = null

    // These instances are added only when the fragment manager holds no fragment under the
    // matching tag.
    private var leaseFragment = LeaseFragment()
    private var publishFragment = PublishFragment()
    private var recordFragment = RecordFragment()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Positions 1, 2 and 3 select lease, publish and record. The default -1, or any other
            // value, leaves the current tab as it is.
            val intExtra = intent.getIntExtra(SHARE_EXTRA_POSITION, -1)
            when (intExtra) {
                1 -> share_radio_group.check(R.id.button_lease)
                2 -> share_radio_group.check(R.id.button_publish)
                3 -> share_radio_group.check(R.id.button_record)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If login fails, onCreate returns before setContentView, so initView and the radio group
        // subscription never run.
        if (!assertLogin()) {
            return
        }
        setContentView(R.layout.activity_share_main)

        initView()
        // launch() puts the tab's position in the first intent too
        onNewIntent(intent)

        initEvent()
    }

    private fun initView() {

        // The initial emission of checkedChanges is -1 and matches no branch. Each check() call
        // below or in onNewIntent emits the new id. For example, launch(context, 2) first adds the
        // lease fragment, then hides it and adds the publish fragment.
        share_radio_group.checkedChanges().subscribe {
            when (it) {
                R.id.button_lease -> {
                    appbar.tvTitle.text = "泊位租赁"
                    lastRadioId = R.id.button_lease
                    switchFragment(leaseFragment, "LeaseFragment")
                }

                R.id.button_publish -> {
                    appbar.tvTitle.text = "泊位发布"
                    lastRadioId = R.id.button_publish
                    switchFragment(publishFragment, "PublishFragment")
                }


                R.id.button_record -> {
                    appbar.tvTitle.text = "我的记录"
                    lastRadioId = R.id.button_record
                    switchFragment(recordFragment, "RecordFragment")
                }

            }
        }.addTo(disposables)
        share_radio_group.check(R.id.button_lease)
        lastRadioId = R.id.button_lease
    }

    private fun switchFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }
        // The tag lookup reuses a fragment the manager already holds, such as one left from an
        // earlier add, instead of the field instance.
        currentFragment = supportFragmentManager.findFragmentByTag(tag)
        if (currentFragment == null) {
            currentFragment = fragment
            transaction.add(R.id.share_fragment_container, currentFragment!!, tag)
            // Each first-time add goes on the back stack. Each later switch to that tab only shows
            // it.
            transaction.addToBackStack(null)
        } else {
            transaction.show(currentFragment!!)
        }
        transaction.commit()
    }

    // super pops the back stack when it has entries, then finish closes the activity anyway. One
    // press of back always leaves this screen.
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    private fun initEvent() {

    }
}

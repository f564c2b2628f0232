/*
 * Shows the member's points, sign-in count, point tasks and the earned or spent records, fed by
 * two view models. Fragment4ViewModel supplies the point total. CreditTaskViewModel supplies the
 * sign-in data, the task list and the sign-in result. onCreate attaches every observer before it
 * starts the loads. A successful sign-in reloads the points and the sign-in data and refreshes the
 * earned list if that tab is showing. The two tabs swap in ScoreAcquireListFragment with type 1
 * for earned and 2 for spent.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.handleResource
import com.solbevex.member.bull.jiangyin.extension.switchFragment
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.fragment.ScoreAcquireListFragment
import com.solbevex.member.bull.jiangyin.viewmodel.CreditTaskViewModel
import com.solbevex.member.bull.jiangyin.viewmodel.Fragment4ViewModel
import kotlinx.android.synthetic.main.activity_my_point.*
import org.jetbrains.anko.toast

/**
 * 我的积分 (home menu): the member's points, today's sign-in, the point tasks, and the earned / spent records.
 */
class MyPointActivity : BaseActivity() {

    private lateinit var creditTaskViewModel: CreditTaskViewModel
    private lateinit var pointViewModel: Fragment4ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_point)
        enableBack()
        // When this returns false, onCreate stops before the view models are created or any
        // listener is set, so nothing can reach the uninitialised lateinit fields.
        if (!assertLogin()) return
        creditTaskViewModel = initViewModel(CreditTaskViewModel::class.java)
        pointViewModel = initViewModel(Fragment4ViewModel::class.java)

        pointViewModel.pointInfo.observe(this, Observer {
            // A null info or a null integral shows 0.
            handleResource(it) { info -> tv_points.text = (info?.integral ?: 0).toString() }
            toastError(it)
        })
        creditTaskViewModel.getSignData().observe(this, Observer {
            // The count shown is the size of the sign-in list: three entries show 3, and a null
            // list shows 0.
            handleResource(it) { list -> tv_sign_days.text = getString(R.string.point_sign_days, list?.size ?: 0) }
        })
        creditTaskViewModel.getTasks().observe(this, Observer {
            handleResource(it) { list ->
                ll_tasks.removeAllViews()
                list?.forEach { task ->
                    val row = layoutInflater.inflate(R.layout.item_point_task, ll_tasks, false)
                    row.findViewById<TextView>(R.id.tv_task_name).text = task.taskName
                    // A task with a null integral shows "+0".
                    row.findViewById<TextView>(R.id.tv_task_score).text = "+${task.integral ?: 0}"
                    ll_tasks.addView(row)
                }
            }
        })
        creditTaskViewModel.isSignSuccessData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    toast(R.string.point_sign_success)
                    pointViewModel.loadPointInfo()
                    // After a sign-in, the points and the sign-in data are requested again so the
                    // total and the count update.
                    creditTaskViewModel.getSignDate()
                    (supportFragmentManager.findFragmentByTag(TAG_ACQUIRE) as? ScoreAcquireListFragment)?.startRefresh()
                }
                Status.ERROR -> toastError(it)
                else -> {
                }
            }
        })

        // A second sign-in the same day is refused by the server, whose message is shown.
        btn_sign.setOnClickListener { creditTaskViewModel.clickSign() }
        tv_tab_acquire.setOnClickListener { showTab(true) }
        tv_tab_consume.setOnClickListener { showTab(false) }
        // The earned tab is shown first.
        showTab(true)

        // The initial loads start only after every observer is attached.
        pointViewModel.loadPointInfo()
        creditTaskViewModel.loadPointTasks()
    }

    /**
     * Each call creates a new fragment under the tab's tag, so the sign-in refresh finds the
     * earned list by TAG_ACQUIRE. When the spent tab is showing, the lookup or the cast gives null
     * and that refresh is skipped.
     */
    private fun showTab(acquire: Boolean) {
        tv_tab_acquire.isSelected = acquire
        tv_tab_consume.isSelected = !acquire
        if (acquire) {
            switchFragment(R.id.fragment_container, ScoreAcquireListFragment.newInstance(1), TAG_ACQUIRE)
        } else {
            switchFragment(R.id.fragment_container, ScoreAcquireListFragment.newInstance(2), TAG_CONSUME)
        }
    }

    private companion object {
        const val TAG_ACQUIRE = "acquire"
        const val TAG_CONSUME = "consume"
    }
}

/*
 * Hosts a two-tab screen that swaps child fragments inside one container and shows a red dot for
 * new messages. Tab clicks set the selected state of both tabs, switch the child fragment and then
 * refresh the status bar on the next view post. The red dot is set from a stored flag on each
 * start and changed by event codes while the fragment is alive. Hidden changes are passed down to
 * every child fragment and, when shown, restore a light status bar.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.content.Intent
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.MessageActivity
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.extension.lightStatusBar
import com.solbevex.member.bull.jiangyin.extension.switchFragment
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.setVisible
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.extension.gone

import org.greenrobot.eventbus.Subscribe

class Fragment3 : BaseFragment() {
    companion object {
        const val TAG = "Fragment3"
    }

    private var overdueFragment = ParkingRecordListFragment.newInstance(2)
    private var completeFragment = CompleteParkingRecordFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_3_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The click handlers are attached by initView, so it must run first; the simulated click
        // then opens the overdue tab by default.
        view.findViewById<TextView>(R.id.tv_tab_overdue).performClick()
    }

    override fun onResume() {
        super.onResume()
        onHiddenChanged(false)
    }

    private fun initView() {
        initClickEvents()
    }

    private fun initClickEvents() {
        requireView().findViewById<TextView>(R.id.tv_tab_overdue).antiQuickClick {
            // Each handler sets both tabs, so exactly one stays selected.
            requireView().findViewById<TextView>(R.id.tv_tab_overdue).isSelected = true
            requireView().findViewById<TextView>(R.id.tv_tab_complete).isSelected = false
            switchFragment(overdueFragment, "OVERDUE")
        }
        requireView().findViewById<TextView>(R.id.tv_tab_complete).antiQuickClick {
            requireView().findViewById<TextView>(R.id.tv_tab_overdue).isSelected = false
            requireView().findViewById<TextView>(R.id.tv_tab_complete).isSelected = true
            switchFragment(completeFragment, "COMPLETE")
        }
        requireView().findViewById<FrameLayout>(R.id.rl_message).antiQuickClick {
            //消息
            startActivity(Intent(context, MessageActivity ::class.java))
        }
    }

    private fun switchFragment(fragment: Fragment, tag: String) {
        switchFragment(R.id.fragment_container, fragment, tag)
        // Posted to the view's queue, so the refresh runs after the current click and fragment
        // switch finish.
        view?.post {
            //刷新状态栏颜色
            onHiddenChanged(false)
        }
    }

    @Subscribe
    @MainThread
    fun onEventMainThread(msg: EventMessageBO) {
        // Code 1357 shows the dot and 1358 hides it; any other code is ignored.
        when(msg.code){
            1357 -> {
                requireView().findViewById<View>(R.id.message_red_point).visible()
            }
            1358 -> {
                requireView().findViewById<View>(R.id.message_red_point).gone()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads the stored flag each time the fragment starts, and falls back to hidden when no
        // value was saved.
        requireView().findViewById<View>(R.id.message_red_point).setVisible(SPUtils.getInstance().getBoolean("KEY_HAS_NEW_MESSAGE", false))
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Every child fragment gets the same hidden value, not only the one on screen.
        childFragmentManager.fragments.forEach {
            it.onHiddenChanged(hidden)
        }
        // Set before resetStatusBar runs, which reads it.
        visible = !hidden
        if (!hidden) resetStatusBar()
    }

    private var visible = true

    private fun resetStatusBar() {
        // Only reached from onHiddenChanged with hidden false, which has just set visible to true.
        if (visible) {
            activity?.let {
                it.lightStatusBar(true)
            }
        }
    }
}

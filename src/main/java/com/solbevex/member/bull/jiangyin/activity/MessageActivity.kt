/*
 * Hosts three message tabs that share one fragment container, and opens on the notice tab. On
 * entry it clears the stored new-message flag and posts an EventMessageBO for EventBus
 * subscribers. The three tab fragments are built once with the activity and reused on every
 * switch. The two ActivityMessageFragment instances differ only in the type set on them and the
 * tag they are shown under.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.switchFragment
import com.solbevex.member.bull.jiangyin.fragment.ActivityMessageFragment
import com.solbevex.member.bull.jiangyin.fragment.NoticeMessageFragment
import com.solbevex.member.bull.jiangyin.viewmodel.NoticeMessageViewModel
import org.greenrobot.eventbus.EventBus

class MessageActivity : BaseActivity() {

    private lateinit var viewModel: NoticeMessageViewModel
    private val noticeMessageFragment = NoticeMessageFragment()
    private val infoMessageFragment = ActivityMessageFragment().apply { setType(3) }
    private val activityMessageFragment = ActivityMessageFragment().apply { setType(2) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If assertLogin fails, the activity returns before any layout is set, so nothing below
        // runs.
        if (!assertLogin()) return
        setContentView(R.layout.activity_message)
        viewModel = ViewModelProviders.of(this).get(NoticeMessageViewModel::class.java)
        // The flag is reset before the event is posted, so a subscriber that reads it will see
        // false.
        SPUtils.getInstance().put("KEY_HAS_NEW_MESSAGE", false)
        EventBus.getDefault().post(EventMessageBO(1358))
        initView()
    }

    private fun initView() {
        // Shows the notice tab first and marks its header selected to match.
        switchFragment(R.id.fragment_container, noticeMessageFragment, "NoticeMessageFragment")
        findViewById<RelativeLayout>(R.id.rl_notice).isSelected = true

        // Each handler selects its own header and deselects the other two, so exactly one header
        // stays highlighted and it matches the fragment in the container.
        findViewById<RelativeLayout>(R.id.rl_notice).antiQuickClick {
            findViewById<RelativeLayout>(R.id.rl_notice).isSelected = true
            findViewById<RelativeLayout>(R.id.rl_activity).isSelected = false
            findViewById<RelativeLayout>(R.id.rl_info).isSelected = false
            switchFragment(R.id.fragment_container, noticeMessageFragment, "NoticeMessageFragment")
        }
        findViewById<RelativeLayout>(R.id.rl_activity).antiQuickClick {
            findViewById<RelativeLayout>(R.id.rl_notice).isSelected = false
            findViewById<RelativeLayout>(R.id.rl_activity).isSelected = true
            findViewById<RelativeLayout>(R.id.rl_info).isSelected = false
            // This is the type 2 instance. Its tag differs from the type 3 instance's tag, so the
            // two fragments of the same class are kept apart.
            switchFragment(R.id.fragment_container, activityMessageFragment, "ActivityMessageFragment1")
        }
        findViewById<RelativeLayout>(R.id.rl_info).antiQuickClick {
            findViewById<RelativeLayout>(R.id.rl_notice).isSelected = false
            findViewById<RelativeLayout>(R.id.rl_activity).isSelected = false
            findViewById<RelativeLayout>(R.id.rl_info).isSelected = true
            switchFragment(R.id.fragment_container, infoMessageFragment, "ActivityMessageFragment")
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MessageActivity::class.java))
        }
    }
}

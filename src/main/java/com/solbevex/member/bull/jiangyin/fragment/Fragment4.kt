/*
 * Shows the member's name, phone, points and the about-us text. It reloads on every resume and
 * each time the tab is unhidden. refresh asks for the user info only when logged in, and otherwise
 * switches straight to the logged-out state; the about-us text is requested either way. The three
 * LiveData of Fragment4ViewModel are observed from onViewCreated. Only SUCCESS results change the
 * views, so loading and error results leave the last shown values in place.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.assertLoginWithoutFinish
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.lightStatusBar
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.viewmodel.Fragment4ViewModel
import kotlinx.android.synthetic.main.fragment_4_layout.*

/**
 * 我的 (MainActivity's fourth tab): the member's name, phone and points, and the about-us text. Logged out,
 * it offers login instead.
 */
class Fragment4 : BaseFragment() {

    private lateinit var viewModel: Fragment4ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(Fragment4ViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_4_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view is visible only in the logged-out state that showUserInfo(null) sets up.
        tv_login.setOnClickListener { assertLoginWithoutFinish() }
        viewModel.userInfo.observe(this, Observer {
            // A SUCCESS whose data is null shows the logged-out state, the same as not being
            // logged in.
            if (it?.status == Status.SUCCESS) showUserInfo(it.data)
        })
        viewModel.pointInfo.observe(this, Observer {
            // Missing data or a missing integral shows 0 points instead of leaving the text empty.
            if (it?.status == Status.SUCCESS) tv_points.text = getString(R.string.mine_points, it.data?.integral ?: 0)
        })
        viewModel.aboutUs.observe(this, Observer {
            if (it?.status == Status.SUCCESS) tv_about_us.text = it.data?.content
        })
    }

    /** Runs again after the login screen closes. */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Only the unhide path sets the status bar; onResume refreshes the data but leaves the
            // bar alone.
            activity?.lightStatusBar(true)
            refresh()
        }
    }

    private fun refresh() {
        // Logged out, no request is made and the views switch at once.
        if (ProUtils.isLogin()) viewModel.loadUserInfo() else showUserInfo(null)
        viewModel.loadAboutUs()
    }

    private fun showUserInfo(info: ApiUserInfoBO?) {
        // Null means logged out: the name shows mine_not_login, phone and points are hidden, and
        // login is shown. A user flips all four views the other way.
        if (info == null) {
            tv_name.setText(R.string.mine_not_login)
            tv_phone.gone()
            tv_points.gone()
            tv_login.visible()
        } else {
            tv_name.text = info.nickName
            tv_phone.text = info.mobile
            tv_phone.visible()
            tv_points.visible()
            tv_login.gone()
        }
    }
}

package com.solbevex.member.bull.jiangyin.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.app.AppCompatActivity

import com.blankj.utilcode.util.SPUtils

import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's screens: holds the screen's subscriptions, disposed when it is destroyed.
 */
open class BaseActivity : AppCompatActivity() {

    val disposables = CompositeDisposable()

    /** The branch (city) the member chose, -1 before any; the same as BaseViewModel's. */
    val branchId: Long
        get() = SPUtils.getInstance().getLong("KEY_HISTORY_BRANCH_ID", -1L)

    fun <T : ViewModel> initViewModel(clazz: Class<T>): T = ViewModelProviders.of(this).get(clazz)

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}

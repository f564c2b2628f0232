package com.solbevex.member.bull.jiangyin.common

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's fragments: holds the fragment's subscriptions and, when asked, its EventBus
 * registration; both end when the fragment is destroyed.
 */
open class BaseFragment : Fragment() {

    val disposables = CompositeDisposable()

    /** Registers this fragment's @Subscribe methods; call it from onCreate. */
    fun enableEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    /** The fragment's view (support library 28 lacks Fragment.requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.dispose()
        super.onDestroy()
    }
}

/*
 * Fragment helpers for showing Resource states, getting ViewModels, showing toasts, checking login
 * and managing child fragments. The handleResource overloads map a Resource's status onto a
 * RefreshLayout, and the list version also maps it onto an EmptyView. A null Resource does
 * nothing. Each child-fragment helper builds one transaction on childFragmentManager and commits
 * it at the end, so its hides, removes and adds take effect together.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.account.LoginActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

/**
 * Data reaches onRefreshUI only on SUCCESS, and it is delivered before the refresh indicator is
 * hidden. ERROR only hides the indicator, and LOADING shows it.
 */
fun <T> Fragment.handleResource(
    resource: Resource<T>?,
    refreshLayout: RefreshLayout?,
    onRefreshUI: (T?) -> Unit) {
    resource?.let {
        when (it.status) {
            Status.SUCCESS -> {
                onRefreshUI.invoke(it.data)
                refreshLayout?.hide()
            }
            Status.ERROR -> {
                refreshLayout?.hide()
            }
            Status.LOADING -> {
                refreshLayout?.show()
            }
        }
    }
}

fun <T> Fragment.handleResource(
    resource: Resource<List<T>?>?,
    onRefreshUI: (List<T>?) -> Unit,
    refreshLayout: RefreshLayout?,
    emptyView: EmptyView?) {
    resource?.let {
        when (it.status) {
            Status.SUCCESS -> {
                onRefreshUI.invoke(it.data)
                // onRefreshUI still runs for a null or empty list, so the caller can clear its
                // display. For example, an empty list shows the empty state, and an ERROR shows
                // the error state.
                if (it.data.isNullOrEmpty()) {
                    emptyView?.empty()
                } else {
                    emptyView?.hide()
                }
                refreshLayout?.hide()
            }
            Status.ERROR -> {
                emptyView?.error()
                refreshLayout?.hide()
            }
            Status.LOADING -> {
                refreshLayout?.show()
            }
        }
    }
}

/**
 * ViewModelProviders.of(this) scopes the ViewModel to this Fragment, so repeated calls with the
 * same class return the same instance.
 */
fun <T : ViewModel> Fragment.initViewModel(clazz: Class<T>): T {
    return ViewModelProviders.of(this).get(clazz)
}

inline fun <reified T : ViewModel> Fragment.initViewModel(): T = initViewModel(T::class.java)

fun Fragment.toastResource(text: String?) {
    text?.apply {
        Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Nothing is shown unless the Resource has a non-null message and isApiException is true.
 */
fun <T> Fragment.toastError(resource: Resource<T>?) {
    resource?.apply {
        message?.apply {
            if (resource.isApiException) {
                Toast.makeText(requireActivity(), this, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * When the user is not logged in, this returns false and starts LoginActivity, and the current
 * screen is left open.
 */
fun Fragment.assertLoginWithoutFinish(): Boolean {
    if (!ProUtils.isLogin()) {
        Toast.makeText(requireActivity(), R.string.please_login_first, Toast.LENGTH_SHORT).show()
        startActivity(Intent(context, LoginActivity::class.java))
        return false
    }
    return true
}

/**
 * Hides every child, then shows the fragment already under the tag or adds the given one. Hidden
 * fragments stay attached and keep their state.
 */
inline fun Fragment.switchFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
    val transaction = childFragmentManager.beginTransaction()
    childFragmentManager.fragments.forEach {
        transaction.hide(it)
    }

    val findFragment = childFragmentManager.findFragmentByTag(tag)

    if (findFragment != null) {
        transaction.show(findFragment)
    } else {
        // Look the tag up again under the lock before adding
        synchronized(this) {
            val lockedFindFragment = childFragmentManager.findFragmentByTag(tag)
            fragment.isAdded
            if (lockedFindFragment == null) {
                transaction.add(container, fragment, tag)
            }
        }
        transaction.show(fragment)
    }
    transaction.commit()
}

/**
 * Every current child is removed before the add, so earlier fragments are dropped rather than
 * hidden.
 */
inline fun Fragment.replaceFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
    val transaction = childFragmentManager.beginTransaction()
    childFragmentManager.fragments.forEach {
        transaction.remove(it)
    }
    transaction.add(container, fragment, tag)
    transaction.commit()
}

/**
 * Adds on top of the existing children without hiding them.
 */
inline fun Fragment.addFragment(@IdRes container: Int, fragment: Fragment, tag: String) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.add(container, fragment, tag)
    transaction.commit()
}

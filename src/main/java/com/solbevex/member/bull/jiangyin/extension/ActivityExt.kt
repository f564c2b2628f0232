/*
 * Extension helpers for activities that map a Resource's status onto loading indicators, content
 * visibility and toasts. They also wire the appbar, look up ViewModels, switch fragments, gate
 * screens on login and tint the status bar. The handleResource overloads share one pattern:
 * LOADING shows an indicator, SUCCESS hands data to the callback, and ERROR hides the indicator. A
 * null resource matches no branch, so it does nothing.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.account.LoginActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.views.Appbar
import com.solbevex.member.bull.jiangyin.views.EmptyView
import com.solbevex.member.bull.jiangyin.views.RefreshLayout

import org.jetbrains.anko.toast

/**
 * 启用默认的返回按钮
 */
internal fun AppCompatActivity.enableBack() {
    // If the layout has no view with R.id.appbar, the safe calls turn this into a no-op instead of
    // crashing.
    val appbar = findViewById<Appbar>(R.id.appbar)
    appbar?.appbarBack?.setOnClickListener { finish() }
}

internal fun AppCompatActivity.setAppbarTitle(title: String) {
    val appbar = findViewById<Appbar>(R.id.appbar)
    appbar?.setAppbarTitle(title)
}

/**
 * 根据Resource的staus自动处理RefreshLayout的
 */
inline fun <reified T> AppCompatActivity.handleResource(resource: Resource<T>?, refreshLayout: RefreshLayout? = null, onRefreshUI: (T?) -> Unit) {
    // A null resource makes the subject null, which matches no branch, so nothing runs and the
    // refresh state is left as it was.
    when (resource?.status) {
        Status.SUCCESS -> {
            // The callback runs before the loader is hidden, and only on SUCCESS; an ERROR never
            // calls it.
            onRefreshUI(resource.data)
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

inline fun <reified T> AppCompatActivity.toastResource(resource: Resource<T>) {
    // Status is not checked here. Only API or login exceptions produce a toast, and a null message
    // shows nothing.
    if (resource.isApiException() || resource.isLoginException()) {
        resource.message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}

inline fun <reified T> AppCompatActivity.handleResource(
        resource: Resource<T>?, onRefreshUI: (T?) -> Unit, view: View? = null
) {
    when (resource?.status) {
        Status.SUCCESS -> {
            // This overload hides the indicator before calling the callback, the reverse of the
            // RefreshLayout overload.
            view?.gone()
            onRefreshUI(resource.data)
        }
        Status.ERROR -> view?.gone()
        Status.LOADING -> view?.visible()
    }
}

/**
 * 根据Resource的status自动处理Appbar show/hide Loading和出错时的EmptyView
 */
inline fun <reified T> AppCompatActivity.handleResource(resource: Resource<T>?, appbar: Appbar?, container: View?, emptyView: EmptyView?, onRefreshUI: (T?) -> Unit) {
    when (resource?.status) {
        Status.SUCCESS -> {
            appbar?.hideProgress()
            container?.visible()
            onRefreshUI(resource.data)
        }
        Status.ERROR -> {
            appbar?.hideProgress()
            // API errors keep the current content on screen and only toast. Any other error swaps
            // the container for the empty view's error state.
            if (resource.isApiException()) {
                resource.message?.let {
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                }
            } else {
                container?.gone()
                emptyView?.error()
            }
        }
        Status.LOADING -> {
            // Clears an error state left by an earlier failure before the new load shows progress.
            emptyView?.gone()
            appbar?.showProgress()
        }
    }
}

inline fun <reified T> Activity.handleResource(resource: Resource<T>?) {
    // Only ERROR resources that are API exceptions toast; a success, a load or any other error is
    // ignored.
    if (resource != null && resource.status == Status.ERROR && resource.isApiException()) {
        resource.message?.let { toast(it) }
    }
}

internal inline fun <reified T : ViewModel> AppCompatActivity.initViewModel(clazz: Class<T>): T {
    // The provider is scoped to this activity, so repeated calls with the same class return the
    // same instance across configuration changes.
    return ViewModelProviders.of(this).get(clazz)
}

internal fun AppCompatActivity.switchFragment(container: Int, fragment: Fragment, tag: String) {
    // Every fragment already in the manager is hidden in the same transaction before the target is
    // shown, so only one stays visible. For example, with tabs "A" and "B" added, switching to "B"
    // hides both and then shows B.
    supportFragmentManager.beginTransaction()
            .apply {
                supportFragmentManager.fragments.forEach {
                    hide(it)
                }
                // The lookup is by tag, so when a fragment with this tag already exists, it is
                // reused and the fragment argument is ignored.
                supportFragmentManager.findFragmentByTag(tag)?.let {
                    // 已经添加过
                    show(it)
                } ?: run {
                    add(container, fragment, tag)
                    show(fragment)
                }
            }.commit()
}

fun Activity.assertLogin(): Boolean {
    // When not logged in, it toasts, opens LoginActivity, finishes this screen and returns false,
    // so callers should stop on false.
    if (!ProUtils.isLogin()) {
        toast(R.string.please_login_first)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        return false
    }
    return true
}

/**
 * Same check, but this activity stays open under the login screen.
 */
fun Activity.assertLoginWithoutFinish(): Boolean {
    if (!ProUtils.isLogin()) {
        toast(R.string.please_login_first)
        startActivity(Intent(this, LoginActivity::class.java))
        return false
    }
    return true
}

fun <T> Activity.toastError(resource: Resource<T>?) {
    // takeIf guarantees the message is non-null before the !! unwrap.
    resource?.takeIf { it.message != null && it.isApiException() }?.let { toast(it.message!!) }
}

fun Activity.lightStatusBar(on: Boolean) {
    // The check is strictly greater, so API 21 itself is skipped.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        if (on) {
            //亮色，设置状态栏文字颜色及图标为深色
            val decorView: View = window.decorView
            var systemUiVisibility: Int = decorView.systemUiVisibility
            // OR sets only the light-status-bar bit and keeps every other visibility flag.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = systemUiVisibility
        } else {
            //暗色，设置状态栏文字颜色及图标为浅色
            val decorView: View = window.decorView
            var systemUiVisibility: Int = decorView.systemUiVisibility
            // AND with the inverse clears only that bit. For example, 0x2000|0x0400 becomes
            // 0x0400.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
}

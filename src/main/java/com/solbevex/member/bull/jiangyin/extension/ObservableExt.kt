/*
 * Passes a View's RxBinding click stream through the AntiQuickClick transformer, and either
 * returns that stream or subscribes a callback to it directly.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.annotation.SuppressLint
import android.view.View

import com.jakewharton.rxbinding3.view.clicks
import com.solbevex.member.bull.jiangyin.common.AntiQuickClick

import io.reactivex.Observable

fun View.antiQuickClick(): Observable<Any> {
    return clicks().compose(AntiQuickClick.create())
}

/**
 * The Disposable from subscribe is not returned, so the caller cannot cancel this subscription.
 */
@SuppressLint("CheckResult")
fun View.antiQuickClick(call: () -> Unit) {
    clicks().compose(AntiQuickClick.create()).subscribe {
        call.invoke()
    }
}

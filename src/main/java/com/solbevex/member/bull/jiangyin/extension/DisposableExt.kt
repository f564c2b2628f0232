/*
 * Registers a subscription with a CompositeDisposable inside a call chain, so the composite can
 * dispose them together.
 */
package com.solbevex.member.bull.jiangyin.extension

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(disposables: CompositeDisposable) {
    disposables.add(this)
}

/*
 * Adds xsubscribe to Single, Flowable, Observable and Completable. Each version composes the
 * matching ThreadTransfer transformer onto the stream, subscribes the given callbacks, and returns
 * the Disposable so the caller can cancel.
 */
package com.solbevex.member.bull.jiangyin.extension

import com.solbevex.member.bull.jiangyin.common.ThreadTransfer

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

fun <T> Single<T>.xsubscribe(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable = this.compose(
    ThreadTransfer.applySingle<T>())
    .subscribe(onSuccess, onError)

/**
 * This overload passes no error consumer. In RxJava 2, an error then goes to RxJavaPlugins.onError
 * as OnErrorNotImplementedException.
 */
fun <T> Single<T>.xsubscribe(onSuccess: Consumer<in T>): Disposable = this.compose(ThreadTransfer.applySingle<T>())
    .subscribe(onSuccess)

fun <T> Flowable<T>.xsubscribe(onSuccess: Consumer<in T>): Disposable = this.compose(ThreadTransfer.applyFlowable<T>())
    .subscribe(onSuccess)

fun <T> Flowable<T>.xsubscribe(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable = this
    .compose(
        ThreadTransfer.applyFlowable<T>()).subscribe(onSuccess, onError)

/**
 * Observable has only the version with two callbacks, so an error consumer is always required.
 */
fun <T> Observable<T>.xsubscribe(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable = this
    .compose(
        ThreadTransfer.applyObservable<T>()).subscribe(onSuccess, onError)

/**
 * Completable takes an Action for success because completion carries no value.
 */
fun Completable.xsubscribe(onSuccess: Action, onError: Consumer<in Throwable>): Disposable {
    return this
        .compose(ThreadTransfer.applyCompletable())
        .subscribe(onSuccess, onError)
}

/*
 * Gives each of the four RxJava stream types a transformer for compose() that applies the same
 * pair of schedulers, so callers need no scheduler code of their own.
 */
package com.solbevex.member.bull.jiangyin.common

import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work on the IO scheduler and delivers the results on the main thread.
 */
object ThreadTransfer {

    @JvmStatic
    fun <T> applySingle(): SingleTransformer<T, T> = SingleTransformer {
        // subscribeOn takes effect wherever it sits in the chain, so the upstream work runs on IO;
        // observeOn switches only the emissions that come after it.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> applyFlowable(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> applyObservable(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun applyCompletable(): CompletableTransformer = CompletableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

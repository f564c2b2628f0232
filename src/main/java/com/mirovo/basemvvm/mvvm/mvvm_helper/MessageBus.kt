package com.mirovo.basemvvm.mvvm.mvvm_helper

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Looper

/**
 * A sticky message bus: it keeps the last (code, value) posted, and a screen that starts afterwards still
 * receives it (MvvmActivity.onMessageBus).
 */
object MessageBus {

    private val lastValue = MutableLiveData<Pair<Int, Any?>>()

    fun postLastValue(code: Int, value: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lastValue.value = code to value
        } else {
            lastValue.postValue(code to value)
        }
    }

    /** onMessage(value, code) gets the last message and each later one while owner is started. */
    fun observe(owner: LifecycleOwner, onMessage: (Any?, Int) -> Unit) {
        lastValue.observe(owner, Observer { it?.let { (code, value) -> onMessage(value, code) } })
    }
}

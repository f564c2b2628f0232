package com.mirovo.basemvvm.utils

import android.util.Log

/**
 * Runs block; whatever it throws is logged and dropped.
 */
fun tryError(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        Log.e("tryError", e.toString(), e)
    }
}

/**
 * Milliseconds as a running clock: h:mm:ss, e.g. 3725000 gives 1:02:05. With hideZeroHour, under an hour
 * gives m:ss, e.g. 300000 gives 5:00.
 */
fun getCountTimeByLong(ms: Long, hideZeroHour: Boolean): String {
    val seconds = ms / 1000
    val hour = seconds / 3600
    val minute = seconds / 60 % 60
    val second = (seconds % 60).toString().padStart(2, '0')
    return if (hour == 0L && hideZeroHour) "$minute:$second"
    else "$hour:${minute.toString().padStart(2, '0')}:$second"
}

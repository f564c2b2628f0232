/*
 * Formats a millisecond count as hours, minutes and seconds, either as zero-padded HH:MM:SS or
 * with Chinese unit labels.
 */
package com.solbevex.member.bull.jiangyin.extension

fun Long.prettyDuration(): String? {
    val seconds = this / 1000
    val hour = seconds / 60 / 60
    val minute = seconds / 60 % 60
    val second = seconds % 60
    // For example, 3725000 ms is 3725 s, which gives "01:02:05". Hours do not wrap at 24, and 100
    // hours prints as "100".
    return "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2,
        '0')}"
}

/**
 * Seconds are dropped, so 59999 ms gives zero hours and zero minutes.
 */
fun Long.prettyDurationChinese(): String? {
    val seconds = this / 1000
    val hour = seconds / 60 / 60
    val minute = seconds / 60 % 60
    return if (hour > 0) {
        "${hour}小时${minute}分钟"
    } else {
        "0小时${minute}分钟"
    }
}

fun Long.prettyFullDurationChinese(): String {
    val seconds = this / 1000
    val hour = seconds / 60 / 60
    val minute = seconds / 60 % 60
    val second = seconds % 60

    return if (hour > 0) {
        "${hour}小时${minute}分钟${second}秒"
    } else if (minute > 0) {
        "0小时${minute}分钟${second}秒"
    } else {
        "0小时0分钟${second}秒"
    }
}

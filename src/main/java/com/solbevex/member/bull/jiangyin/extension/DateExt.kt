/*
 * Turns Dates into display text. prettyFormat() with no argument picks a relative form from the
 * age against now; the other functions apply fixed SimpleDateFormat patterns in the Chinese
 * locale.
 */
package com.solbevex.member.bull.jiangyin.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Durations in milliseconds, computed in Long; ONE_YEAR is 365 days, 31,536,000,000.
 */
const val ONE_DAY = 1000L * 60 * 60 * 24
const val TWO_DAY = 1000L * 60 * 60 * 24 * 2
const val ONE_WEEK = 1000L * 60 * 60 * 24 * 7
const val ONE_YEAR = 1000L * 60 * 60 * 24 * 365

/**
 * Two digits, e.g. 7 gives "07".
 */
private fun Int.pad() = toString().padStart(2, '0')

fun Date.prettyFormat(): String {
    // Read once, so every comparison below uses the same instant.
    val dateNow = Date()

    val c = Calendar.getInstance()
    val c1 = Calendar.getInstance()
    c1.time = this
    c.time = dateNow
    val mill = time
    val now = dateNow.time

    val year = c1.get(Calendar.YEAR)
    val month = (c1.get(Calendar.MONTH) + 1).pad()
    val day = c1.get(Calendar.DAY_OF_MONTH).pad()
    val hour = c1.get(Calendar.HOUR_OF_DAY).pad()
    val min = c1.get(Calendar.MINUTE).pad()
    val yearNow = c.get(Calendar.YEAR)
    val dayNow = c.get(Calendar.DAY_OF_MONTH).pad()
    // Rolls over month ends: on the 1st it gives the previous month's last day, such as 30 or 31.
    val dayYesterday = Calendar.getInstance().apply { time = dateNow; add(Calendar.DAY_OF_MONTH, -1) }.get(Calendar.DAY_OF_MONTH).pad()


    // A future date gives a negative difference and lands in this branch. Only the day of month is
    // compared, so 23:00 seen at 01:00 the next day shows "昨天".
    return if (now - mill < ONE_DAY) {
        if (day == dayNow) {
            "$hour:$min"
        } else {
            "昨天"
        }
    } else if (now - mill < TWO_DAY && day == dayYesterday) {
        "昨天"
    } else if (now - mill < ONE_WEEK) {
        // Under a week, this shows the short weekday name in the Chinese locale.
        c1.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.CHINA)
    } else if (year == yearNow) {
        "$month-$day"
    } else {
        "$year-$month-$day"
    }
}

fun Date.prettyFullFormat(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(this)
}

fun Date.prettyWithoutSecondFormat(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(this)
}

fun Date.prettyDateOnlyFormat(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(this)
}

/**
 * split sits between the fields as given, so "." gives the pattern yyyy.MM.dd.
 */
fun Date.prettyDateOnlyFormat(split: String): String {
    return SimpleDateFormat("yyyy" + split + "MM" + split + "dd", Locale.CHINA).format(this)
}

/**
 * format is any SimpleDateFormat pattern; an invalid one makes the constructor throw
 * IllegalArgumentException.
 */
fun Date.prettyFormat(format: String): String {
    return SimpleDateFormat(format, Locale.CHINA).format(this)
}

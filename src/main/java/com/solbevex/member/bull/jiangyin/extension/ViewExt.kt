package com.solbevex.member.bull.jiangyin.extension

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import java.util.Locale

import com.mirovo.basemvvm.utils.gone as goneView
import com.mirovo.basemvvm.utils.visible as visibleView

fun View.gone() = goneView()

fun View.visible() = visibleView()

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) {
    if (visible) visible() else gone()
}

/** The text with each occurrence of keyword coloured; a null text gives "". */
fun String?.highlight(keyword: String?): CharSequence {
    val text = SpannableString(this ?: "")
    if (keyword.isNullOrEmpty()) {
        return text
    }
    var start = text.indexOf(keyword)
    while (start >= 0) {
        text.setSpan(ForegroundColorSpan(Color.parseColor("#FF8F00")), start, start + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(keyword, start + keyword.length)
    }
    return text
}

/** A distance in metres for the member: "850m" below a kilometre, else "1.2km". */
fun Double.formattedDistance(): String =
    if (this < 1000) "${toInt()}m" else String.format(Locale.CHINA, "%.1fkm", this / 1000)

package com.mirovo.basemvvm.utils

import android.text.style.ClickableSpan

/**
 * One piece of a TextView's text for textFromSpanBean: its text and, where set, its size (dp), colour,
 * click span and further spans.
 */
data class SpanBean(
    var text: String?,
    var textColor: Int? = null,
    var textSize: Float? = null,
    var textClickListener: ClickableSpan? = null,
    var spanWhatList: List<Any>? = null
)

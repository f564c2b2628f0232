/*
 * Builds and marks pager dots. setCount must run before check, because check only walks the dots
 * already added.
 */
package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.utils.PixelUtils

/**
 * A pager's page indicator: one dot a page, the current one checked.
 */
class DotGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setCount(count: Int) {
        // Old dots are removed first, so a repeated call leaves exactly count dots, and a count of
        // 0 leaves none.
        removeAllViews()
        // Each dot is 6dp square with half that as margin on both sides, so neighbouring dots sit
        // 6dp apart.
        val size = PixelUtils.dp2px(6)
        repeat(count) {
            addView(View(context).apply { setBackgroundResource(R.drawable.dot_base) },
                LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    fun check(position: Int) {
        for (i in 0 until childCount) {
            // Exactly one dot is selected when position is in range; an out-of-range position
            // leaves none selected.
            getChildAt(i).isSelected = i == position
        }
    }
}

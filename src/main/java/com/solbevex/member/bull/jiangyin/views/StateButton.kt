/*
 * Framed label whose text comes from attribute 0 of the StateButton styleable. The state_button
 * layout is inflated first so that tv_text exists when initView looks it up.
 */
package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R

class StateButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private lateinit var tvText: TextView

    init {
        View.inflate(context, R.layout.state_button, this)
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        tvText = findViewById(R.id.tv_text)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateButton)
        // A missing attribute gives null, which leaves the label empty.
        tvText.text = typedArray.getText(0)
        typedArray.recycle()
    }
}

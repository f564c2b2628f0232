package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R

/**
 * A row of a label (attribute lvLabel) on the left and its value on the right (the lv_* rows of the record
 * and order screens).
 */
class LabelValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    val tvLabel = TextView(context)
    val tvValue = TextView(context)

    init {
        orientation = HORIZONTAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelValueView)
        tvLabel.text = typedArray.getText(R.styleable.LabelValueView_lvLabel)
        typedArray.recycle()
        tvLabel.setTextColor(ContextCompat.getColor(context, R.color.records_secondary_text))
        tvValue.setTextColor(ContextCompat.getColor(context, R.color.records_text))
        tvValue.gravity = Gravity.END
        addView(tvLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvValue, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setValue(value: String?) {
        tvValue.text = value
    }
}

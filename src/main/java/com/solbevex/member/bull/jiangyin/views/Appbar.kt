package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R

/**
 * The screens' title bar: a back button, a title, a text action on the right and a progress indicator.
 * Its children come from R.layout.view_appbar: a layout may include that layout inside the Appbar (so its
 * ids are visible to the screen's code), else the Appbar inflates it itself. Attributes: title, rightText.
 */
class Appbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    private val title: CharSequence?
    private val rightText: CharSequence?

    var appbarBack: View? = null
        private set
    lateinit var tvTitle: TextView
        private set
    lateinit var tvRightText: TextView
        private set
    private lateinit var progress: ProgressBar

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Appbar)
        title = typedArray.getText(R.styleable.Appbar_title)
        rightText = typedArray.getText(R.styleable.Appbar_rightText)
        typedArray.recycle()
        if (attrs == null) {
            bindChildren()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindChildren()
    }

    private fun bindChildren() {
        if (findViewById<View>(R.id.appbar_title) == null) {
            View.inflate(context, R.layout.view_appbar, this)
        }
        appbarBack = findViewById(R.id.appbar_back)
        tvTitle = findViewById(R.id.appbar_title)
        tvRightText = findViewById(R.id.appbar_right_text)
        progress = findViewById(R.id.appbar_progress)
        title?.let { tvTitle.text = it }
        rightText?.let {
            tvRightText.text = it
            tvRightText.visibility = View.VISIBLE
        }
    }

    fun setAppbarTitle(title: String) {
        tvTitle.text = title
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress.visibility = View.GONE
    }
}

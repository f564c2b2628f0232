/*
 * Tabs are the group's direct children. A tap and a call in code take the same path, because
 * onFinishInflate routes each child's click to selectTab with that child's id.
 */
package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of tabs (its children): tapping one, or selectTab(id), selects it alone and tells the listener.
 */
class TabGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: ((View) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val tab = getChildAt(i)
            // A child added after inflation gets no click handler. Each handler captures its own
            // tab, so it selects that tab's id.
            tab.setOnClickListener { selectTab(tab.id) }
        }
    }

    fun setOnTabSelectedListener(listener: (View) -> Unit) {
        this.listener = listener
    }

    fun selectTab(id: Int) {
        // If no view has this id, the method returns with the selection unchanged and no listener
        // call.
        val tab = findViewById<View>(id) ?: return
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = getChildAt(i) == tab
        }
        // The listener also runs when the tab was already selected.
        listener?.invoke(tab)
    }
}

/*
 * Sets a child view's selected state inside a list item holder; if the view is missing, nothing
 * happens.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

fun BaseViewHolder.setSelected(id: Int, selected: Boolean) {
    getView<View>(id)?.isSelected = selected
}

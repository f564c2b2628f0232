/*
 * Sets a RecyclerView's layout manager to a new, non-reversed LinearLayoutManager that lays items
 * out vertically or horizontally. Each call replaces any existing manager.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

fun RecyclerView.vertical() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}

fun RecyclerView.horizontal() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}

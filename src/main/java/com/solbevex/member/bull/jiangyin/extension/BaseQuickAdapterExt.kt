/*
 * Empty-state checks on an adapter's backing data list, for callers that need to know whether any
 * items are loaded.
 */
package com.solbevex.member.bull.jiangyin.extension

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.isEmpty() = data.isEmpty()

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.isNotEmpty() = data.isNotEmpty()

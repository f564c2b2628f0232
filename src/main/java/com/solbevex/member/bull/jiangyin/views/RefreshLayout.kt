/*
 * Lets screens drive a refresh indicator without knowing the concrete widget.
 */
package com.solbevex.member.bull.jiangyin.views

/**
 * 刷新VI
 * */
interface RefreshLayout {

    fun hide()

    fun show()

    fun start()
    fun stop()
}

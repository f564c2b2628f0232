package com.solbevex.member.bull.jiangyin.common

import io.reactivex.ObservableTransformer

import java.util.concurrent.TimeUnit

/**
 * Lets the first click through and drops the clicks that follow within a second, so a double tap acts once.
 */
object AntiQuickClick {

    @JvmStatic
    fun create(): ObservableTransformer<Any, Any> = ObservableTransformer {
        it.throttleFirst(1, TimeUnit.SECONDS)
    }
}

package com.solbevex.member.bull.jiangyin.common

/**
 * The state of a request as the views read it from a Resource: LOADING first, then one SUCCESS or ERROR.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

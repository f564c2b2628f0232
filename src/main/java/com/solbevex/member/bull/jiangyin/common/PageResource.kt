package com.solbevex.member.bull.jiangyin.common

/**
 * One page of a list as the views read it: like Resource, and isFirst tells the first page (a refresh) from
 * a further one.
 */
class PageResource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val exception: Throwable?,
    val isFirst: Boolean
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?, isFirst: Boolean): PageResource<T> =
            PageResource(Status.SUCCESS, data, null, null, isFirst)

        @JvmStatic
        fun <T> error(msg: String?, e: Throwable?, isFirst: Boolean): PageResource<T> =
            PageResource(Status.ERROR, null, msg, e, isFirst)
    }
}

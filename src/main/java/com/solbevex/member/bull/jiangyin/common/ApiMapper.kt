package com.solbevex.member.bull.jiangyin.common

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.PageApiResponse

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Unwraps the server's envelopes: success == true gives the payload, anything else fails with
 * ApiException(the server's message).
 */
object ApiMapper {

    private fun check(success: Boolean?, message: String?) {
        if (success != true) {
            throw ApiException(message)
        }
    }

    /** The payload; a successful envelope without data fails in RxJava's map (it cannot emit null). */
    @JvmStatic
    fun <T> createSingle(): Function<ApiResponse<T>, T> = Function {
        check(it.success, it.message)
        it.data
    }

    /** The page's list, empty when the server sends none. */
    @JvmStatic
    fun <T> createPageSingle(): Function<PageApiResponse<T>, List<T>> = Function {
        check(it.success, it.message)
        it.dataList ?: emptyList()
    }

    @JvmStatic
    fun <T> createCompletable(): Function<ApiResponse<T>, CompletableSource> = Function {
        if (it.success == true) Completable.complete() else Completable.error(ApiException(it.message))
    }

    /** For answers whose payload may be null: gives the payload, or a placeholder when there is none. */
    @JvmStatic
    fun <T> createNullSingle(): Function<ApiResponse<T>, Any> = Function {
        check(it.success, it.message)
        it.data ?: Any()
    }
}

package com.solbevex.member.bull.jiangyin.common

import org.apache.oltu.oauth2.common.exception.OAuthProblemException
import retrofit2.HttpException

/**
 * A request's result as the views read it: its status, and the data on SUCCESS or the message and
 * exception on ERROR.
 */
class Resource<out T>(val status: Status, val data: T?, val message: String?, val exception: Throwable?) {

    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    /** The server refused the request with a message for the member. */
    @get:JvmName("getIsApiException")
    val isApiException: Boolean
        get() = exception is ApiException

    fun isApiException(): Boolean = exception is ApiException

    /**
     * Not logged in, or the login is no longer valid: the token was refused (OAuthProblemException, also when
     * OkHttp delivers it wrapped in an IOException) or the server answered 401.
     */
    fun isLoginException(): Boolean =
        generateSequence(exception) { it.cause }.any { it is OAuthProblemException } ||
                (exception as? HttpException)?.code() == 401

    companion object {
        @JvmStatic
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null, null)

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        @JvmStatic
        fun <T> error(msg: String?, e: Throwable?): Resource<T> = Resource(Status.ERROR, null, msg, e)
    }
}

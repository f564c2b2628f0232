/*
 * Passes each request on unchanged and logs the HTTP status code of its response.
 */
package com.solbevex.member.bull.jiangyin.client

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        Log.i("AuthInterceptor", "code:${response.code()}")
        // A 401 response is returned as is, just like any other code.
        return if (response.code() == 401) {
            response
        } else response
    }
}

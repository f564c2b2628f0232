/*
 * Wraps OkHttp in extension functions that send asynchronous GET and POST requests and pass either
 * the raw Response or a Gson-parsed object to callbacks. initOkHttp must run before any request,
 * because it fills the lateinit app and okHttpClient that every request path reads. The String,
 * HttpUrl and URL overloads each build a Request and hand it to one of the two Request.yzsHttp
 * functions. The map and JSON-string overloads first turn their payload into a RequestBody.
 * Callbacks run on OkHttp's background threads, not the main thread. The log helpers print only
 * when MvvmConf.IS_DEBUG is true.
 */
package com.mirovo.basemvvm.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson

import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Reading this or okHttpClient before initOkHttp has run throws
 * UninitializedPropertyAccessException.
 */
lateinit var app: Application
lateinit var okHttpClient: OkHttpClient
/**
 * One shared Gson parses response bodies in yzsHttp and serializes objects in createJsonBody.
 */
val gson = Gson()
val mainHandler = Handler(Looper.getMainLooper())


/**
 * 初始化必须执行
 *
 */
fun initOkHttp(application: Application, client: (OkHttpClient.Builder.() -> Unit)? = null) {
    app = application
    // Dots become underscores, so a package "com.example.app" gives "com_example_app".
    SP_FILE_NAME = application.packageName.replace(".", "_")
    val newBuilder = OkHttpClient().newBuilder()
    // The three-minute timeouts are set before the caller's block runs, so the block can override
    // them.
    newBuilder.connectTimeout(3, TimeUnit.MINUTES)
    newBuilder.readTimeout(3, TimeUnit.MINUTES)
    newBuilder.writeTimeout(3, TimeUnit.MINUTES)
    client?.invoke(newBuilder)
    okHttpClient = newBuilder.build()
}

/**
 * 发送请求并将返回数据解析为对象
 * @receiver Request
 * @param success 返回对象
 * @param fail 失败返回
 */
fun <T : Any> Request.yzsHttp(
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    // The Call is returned so the caller can cancel it, which triggers onFailure with an
    // IOException.
    val httpGetDate = okHttpClient.newCall(this)
    httpGetDate.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            logI("httpGetError----->请求：${this@yzsHttp}\n----->错误：${e.message} ")
            fail(e)
        }

        // Reaching onResponse only means an HTTP response arrived, so the status and body are
        // still checked here.
        override fun onResponse(call: Call, response: Response) {
            val gsonT: T
            try {
                // string() reads the whole body into memory, and the body can be read only once.
                val json = response.body()?.string()
                logI("httpGetError----->请求：${this@yzsHttp}\n----->成功：${json} ")
                // A null or blank body, or a status outside 2xx, fails with the HTTP status
                // message instead of being handed to Gson.
                if (json.isNullOrBlank() || !response.isSuccessful) {
                    fail(Exception(response.message()))
                    return
                }
                // Throws JsonSyntaxException on malformed JSON; the catch below sends that to
                // fail.
                gsonT = gson.fromJson(json, cls)
            } catch (e: Throwable) {
                e.printStackTrace()
                logI("httpGetError----->请求：${this@yzsHttp}\n----->错误：${e.message} ")
                fail(e)
                return
            }
            // Outside the try, so an exception thrown by success is not reported as a failure too.
            success(gsonT)
        }

    })
    return httpGetDate
}

/**
 * 发送请求
 * @receiver Request
 * @return Call
 */

fun Request.yzsHttp(
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    val httpGetDate = okHttpClient.newCall(this)
    httpGetDate.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            logI("httpGetError----->请求：${this@yzsHttp}\n----->错误：${e.message} ")
            fail(e)
        }

        // success gets non-2xx responses too, and the caller must read or close the body.
        override fun onResponse(call: Call, response: Response) {
            success(response)
        }

    })
    return httpGetDate
}

fun <T : Any> String.yzsHttpGet(
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit

): Call {
    // A malformed URL string makes url() throw IllegalArgumentException synchronously, before any
    // callback runs.
    return Request.Builder().url(this).build().yzsHttp(cls, success, fail)
}

fun String.yzsHttpGet(
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).build().yzsHttp(success, fail)
}

/**
 * Overloads for HttpUrl and URL build the same GET request from already-parsed URL types.
 */
fun <T : Any> HttpUrl.yzsHttpGet(
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).build().yzsHttp(cls, success, fail)
}

fun HttpUrl.yzsHttpGet(
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).build().yzsHttp(success, fail)
}

fun <T : Any> URL.yzsHttpGet(
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).build().yzsHttp(cls, success, fail)

}

fun URL.yzsHttpGet(
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).build().yzsHttp(success, fail)
}

/**
 * The POST overloads match the GET ones, differing only in post(requestBody).
 */
fun String.yzsHttpPost(
    requestBody: RequestBody,
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(success, fail)
}

fun <T : Any> String.yzsHttpPost(
    requestBody: RequestBody,
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(cls, success, fail)
}

fun HttpUrl.yzsHttpPost(
    requestBody: RequestBody,
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(success, fail)
}

fun <T : Any> HttpUrl.yzsHttpPost(
    requestBody: RequestBody,
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(cls, success, fail)
}

fun URL.yzsHttpPost(
    requestBody: RequestBody,
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(success, fail)
}

fun <T : Any> URL.yzsHttpPost(
    requestBody: RequestBody,
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return Request.Builder().url(this).post(requestBody).build().yzsHttp(cls, success, fail)
}

fun String.yzsHttpPost(
    formData: HashMap<String, String>,
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    // The map is encoded as form fields and then sent through the RequestBody overload above.
    return yzsHttpPost(formData.createFormBody(), success, fail)
}

fun <T : Any> String.yzsHttpPost(
    formData: HashMap<String, String>,
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return yzsHttpPost(formData.createFormBody(), cls, success, fail)
}

fun String.yzsHttpPost(
    json: String,
    success: (value: Response) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    // The string is sent verbatim as an application/json body and is not quoted or re-encoded.
    return yzsHttpPost(json.createJsonBody(), success, fail)
}

fun <T : Any> String.yzsHttpPost(
    json: String,
    cls: Class<T>,
    success: (value: T) -> Unit,
    fail: (t: Throwable) -> Unit
): Call {
    return yzsHttpPost(json.createJsonBody(), cls, success, fail)
}


fun HashMap<String, String>.createFormBody(): RequestBody {
    val create =
        FormBody.Builder().also {
            // Fields are added in HashMap iteration order, which is not guaranteed to match
            // insertion order.
            for (entry in entries) it.add(entry.key, entry.value)
            it.build()
        }.build()
    return create
}

fun Any.createJsonBody(): RequestBody {
    // A String counts as ready-made JSON; any other object goes through Gson, so mapOf("a" to 1)
    // becomes {"a":1}.
    val json = if (this is String) this else gson.toJson(this)
    val create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    return create
}

fun Any.logI(msg: String?) {
    // The tag is the receiver's simple class name, which is empty for anonymous classes, and a
    // null message prints as "null".
    if (MvvmConf.IS_DEBUG) {
        Log.i(
            this::class.java.simpleName,
            "${msg ?: "null"}"
        )
    }

}

fun Any.logE(msg: String?) {
    if (MvvmConf.IS_DEBUG) {
        Log.e(
            this::class.java.simpleName,
            "${msg ?: "null"}"
        )
    }

}

fun Any.logV(msg: String?) {
    if (MvvmConf.IS_DEBUG) {
        Log.v(
            this::class.java.simpleName,
            "${msg ?: "null"}"
        )
    }

}

fun Any.logD(msg: String?) {
    if (MvvmConf.IS_DEBUG) {
        Log.d(
            this::class.java.simpleName,
            "${msg ?: "null"}"
        )
    }

}

fun Any.logW(msg: String?) {
    if (MvvmConf.IS_DEBUG) {
        Log.w(
            this::class.java.simpleName,
            "${msg ?: "null"}"
        )
    }
}

package com.solbevex.member.bull.jiangyin.api

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.solbevex.member.bull.jiangyin.BuildConfig
import com.solbevex.member.bull.jiangyin.client.AuthInterceptor

import io.reactivex.Completable

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.apache.oltu.oauth2.client.OAuthClient
import org.apache.oltu.oauth2.client.URLConnectionClient
import org.apache.oltu.oauth2.client.request.OAuthClientRequest
import org.apache.oltu.oauth2.client.response.OAuthJSONAccessTokenResponse
import org.apache.oltu.oauth2.common.exception.OAuthProblemException
import org.apache.oltu.oauth2.common.exception.OAuthSystemException
import org.apache.oltu.oauth2.common.message.types.GrantType

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of the server at API_BASE_URL, and holds the member's OAuth2 tokens from
 * TOKEN_URL. Both addresses come from the Java system properties API_BASE_URL and TOKEN_URL when set, else
 * from BuildConfig.
 */
object ApiFactory {

    private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
    private const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"

    /** The server's address; WebViewActivity opens the server's pages ("/...") under it. */
    val baseUrl: String
        get() = System.getProperty("API_BASE_URL") ?: BuildConfig.API_BASE_URL

    private val tokenUrl: String
        get() = System.getProperty("TOKEN_URL") ?: BuildConfig.TOKEN_URL

    /** The server's JSON: dates are epoch milliseconds. */
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, object : TypeAdapter<Date>() {
            override fun write(out: JsonWriter, value: Date?) {
                if (value == null) out.nullValue() else out.value(value.time)
            }

            override fun read(reader: JsonReader): Date? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return Date(reader.nextLong())
            }
        })
        .create()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val clientWithToken: OkHttpClient = client.newBuilder()
        .addInterceptor(BearerInterceptor())
        .build()

    private fun retrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** A service whose requests carry the member's access token. */
    @JvmStatic
    fun <T> createApiWithToken(cls: Class<T>): T = retrofit(clientWithToken).create(cls)

    /** The invoice calls in the callback style, with the member's access token. */
    @JvmStatic
    fun getInvoiceHaveToken(): InvoiceController = InvoiceController(createApiWithToken(InvoiceController.Service::class.java))

    /** A service for requests without a member (login, SMS, register). */
    @JvmStatic
    fun <T> createApi(cls: Class<T>): T = retrofit(client).create(cls)

    /**
     * Gets the member's tokens by the OAuth2 password grant and keeps them. An unknown member or a wrong
     * password fails with OAuthProblemException.
     */
    @JvmStatic
    fun login(phone: String, password: String): Completable = Completable.fromAction {
        requestToken(
            OAuthClientRequest.tokenLocation(tokenUrl)
                .setGrantType(GrantType.PASSWORD)
                .setUsername(phone)
                .setPassword(password)
        )
    }

    /** Forgets the member's tokens. */
    @JvmStatic
    fun clearToken() {
        SPUtils.getInstance().remove(KEY_ACCESS_TOKEN)
        SPUtils.getInstance().remove(KEY_REFRESH_TOKEN)
    }

    @Throws(OAuthSystemException::class, OAuthProblemException::class)
    private fun requestToken(builder: OAuthClientRequest.TokenRequestBuilder) {
        val response = OAuthClient(URLConnectionClient())
            .accessToken(builder.buildBodyMessage(), OAuthJSONAccessTokenResponse::class.java)
        SPUtils.getInstance().put(KEY_ACCESS_TOKEN, response.accessToken)
        SPUtils.getInstance().put(KEY_REFRESH_TOKEN, response.refreshToken ?: "")
    }

    /**
     * Sends "Authorization: Bearer <access token>". When the server answers 401 and a refresh token is kept,
     * it gets new tokens and sends the request once more; a refused refresh forgets the tokens and fails with
     * the OAuthProblemException wrapped in an IOException (OkHttp's interceptors may only throw IOException).
     */
    private class BearerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(withToken(request))
            val refreshToken = SPUtils.getInstance().getString(KEY_REFRESH_TOKEN)
            if (response.code() != 401 || refreshToken.isEmpty()) {
                return response
            }
            response.close()
            try {
                requestToken(
                    OAuthClientRequest.tokenLocation(tokenUrl)
                        .setGrantType(GrantType.REFRESH_TOKEN)
                        .setRefreshToken(refreshToken)
                )
            } catch (e: OAuthProblemException) {
                clearToken()
                throw IOException(e)
            } catch (e: OAuthSystemException) {
                throw IOException(e)
            }
            return chain.proceed(withToken(request))
        }

        private fun withToken(request: Request): Request {
            val token = SPUtils.getInstance().getString(KEY_ACCESS_TOKEN)
            return if (token.isEmpty()) request
            else request.newBuilder().header("Authorization", "Bearer $token").build()
        }
    }
}

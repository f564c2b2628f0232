package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse
import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceSaveVO

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 发票接口
 *
 */
interface InvoiceApi {

    /**
     * 开发票
     */
    @Headers("Content-Type:application/json")
    @POST("api/invoice/makeInvoice")
    fun makeInvoice(@Body invoice: ApiInvoiceSaveVO): Single<ApiResponse<Any?>>
}

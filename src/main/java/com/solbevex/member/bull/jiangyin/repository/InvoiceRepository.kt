/*
 * Submits an invoice request through InvoiceApi. The ApiInvoiceSaveVO is sent as given, and the
 * reply is mapped with ApiMapper.createNullSingle, so callers get a Single<Any> whose value
 * carries no typed data.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.InvoiceApi
import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceSaveVO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class InvoiceRepository : BaseRepository() {
    private val invoiceApi = ApiFactory.createApiWithToken(InvoiceApi::class.java)

    fun makeInvoice(invoice: ApiInvoiceSaveVO): Single<Any> =
        invoiceApi.makeInvoice(invoice).map(ApiMapper.createNullSingle())
}

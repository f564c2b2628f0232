/*
 * Sends one invoice-save request and reports its outcome through a single observable stream; the
 * repository call and the private mutable live data are handed together to the base class's
 * invoke.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceSaveVO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.InvoiceRepository

class MakeInvoiceViewModel: BaseViewModel() {
    private val invoiceRepository = InvoiceRepository()

    private val _envMakeInvoice = MutableLiveData<Resource<Any>>()
    val envMakeInvoice: LiveData<Resource<Any>>
        get() = _envMakeInvoice

    /**
     * Every call reports into the same live data, so repeated calls share one stream.
     */
    fun makeInvoice(invoice: ApiInvoiceSaveVO) {
        invoke(invoiceRepository.makeInvoice(invoice), _envMakeInvoice)
    }
}

package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceOrderBO

/**
 * An invoiceable order in InvoiceAdapter, with its check box state.
 */
class InvoiceOrderVO : ApiInvoiceOrderBO() {
    var checked: Boolean = false
}

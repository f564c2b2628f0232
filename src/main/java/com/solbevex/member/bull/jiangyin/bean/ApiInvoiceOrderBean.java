/*
 * Subclass of the invoice order model that adds no fields or behaviour.
 */
package com.solbevex.member.bull.jiangyin.bean;

import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceOrderBO;

public class ApiInvoiceOrderBean extends ApiInvoiceOrderBO {
}

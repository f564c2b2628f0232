package com.solbevex.member.bull.jiangyin.bean;

import com.solbevex.member.bull.jiangyin.client.PageApiResponse;

/**
 * The list envelope of an invoice's orders (api.InvoiceController.getFindInvoiceOrderUsing):
 * the swagger name for PageApiResponse of ApiInvoiceOrderBean, whose getDataList() it inherits.
 */
public class ListResponseOfApiInvoiceOrderBean extends PageApiResponse<ApiInvoiceOrderBean> {
}

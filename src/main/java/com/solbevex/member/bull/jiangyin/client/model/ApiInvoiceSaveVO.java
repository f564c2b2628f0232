package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 开票申请 (MakeInvoiceViewModel.makeInvoice, sent as the JSON body); no field is set by any caller yet.
 */
public class ApiInvoiceSaveVO implements Serializable {
}

/*
 * Collects an invoice application for serialisation to JSON: order code, title type, title, tax
 * number and receiving email. Each field's @SerializedName fixes its JSON key. The object is
 * filled through its setters before sending, and none of them checks its input.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开票申请 (MakeInvoiceViewModel.makeInvoice, sent as the JSON body by MakeInvoiceActivity)
 */
public class ApiInvoiceSaveVO implements Serializable {
    /**
     * 订单号 ("<订单id>-<订单类型>")
     */
    @SerializedName("orderCode")
    private String orderCode = null;
    /**
     * 抬头类型 1:个人/非企业单位 2:企业单位
     */
    @SerializedName("titleType")
    private Integer titleType = null;
    /**
     * 发票抬头
     */
    @SerializedName("title")
    private String title = null;
    /**
     * 税号
     */
    @SerializedName("taxNumber")
    private String taxNumber = null;
    /**
     * 接收邮箱
     */
    @SerializedName("email")
    private String email = null;

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Per the field note, this joins the order id and type with a hyphen; for example, id 57 with
     * type 1 gives "57-1".
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getTitleType() {
        return titleType;
    }

    /**
     * Uses the same 1/2 codes as ApiInvoiceBO.titleType.
     */
    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

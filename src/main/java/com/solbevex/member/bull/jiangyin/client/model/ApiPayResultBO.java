/*
 * Carries what the server returns to start a payment: a serial number plus fields for several
 * payment channels. Gson fills each field from its key, and builds the nested WeiXinPaymetBO from
 * a nested JSON object. Any field whose key is absent stays null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付结果: what PayAgent needs to pay through the chosen channel
 */
public class ApiPayResultBO implements Serializable {
    /**
     * 订单流水号
     */
    @SerializedName("sn")
    private String sn = null;
    /**
     * 支付宝签名
     */
    @SerializedName("alipaPpaySignature")
    private String alipaPpaySignature = null;
    /**
     * 微信支付参数
     */
    @SerializedName("weiXinPaymet")
    private WeiXinPaymetBO weiXinPaymet = null;
    /**
     * 农行支付地址(含TOKEN=)
     */
    @SerializedName("paymentURL")
    private String paymentURL = null;
    /**
     * 银行卡预留手机号
     */
    @SerializedName("mobile")
    private String mobile = null;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAlipaPpaySignature() {
        return alipaPpaySignature;
    }

    public void setAlipaPpaySignature(String alipaPpaySignature) {
        this.alipaPpaySignature = alipaPpaySignature;
    }

    /**
     * Null unless the response holds a nested object under this key; its parameters are read from
     * that object.
     */
    public WeiXinPaymetBO getWeiXinPaymet() {
        return weiXinPaymet;
    }

    public void setWeiXinPaymet(WeiXinPaymetBO weiXinPaymet) {
        this.weiXinPaymet = weiXinPaymet;
    }

    /**
     * paymentURL is stored as one whole string; no parsing of its query part happens here.
     */
    public String getPaymentURL() {
        return paymentURL;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

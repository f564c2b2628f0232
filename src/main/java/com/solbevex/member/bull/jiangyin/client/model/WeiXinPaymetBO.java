/*
 * Holds the WeChat Pay parameters nested inside ApiPayResultBO, each a String set by Gson from its
 * JSON key. Nothing is checked or changed here, so the values reach callers exactly as the server
 * sent them.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付参数 (PayAgent copies them into the SDK's PayReq; package1 is its packageValue)
 */
public class WeiXinPaymetBO implements Serializable {
    /**
     * appId
     */
    @SerializedName("appId")
    private String appId = null;
    /**
     * partnerId
     */
    @SerializedName("partnerId")
    private String partnerId = null;
    /**
     * prepayId
     */
    @SerializedName("prepayId")
    private String prepayId = null;
    /**
     * package
     */
    @SerializedName("package1")
    private String package1 = null;
    /**
     * nonceStr
     */
    @SerializedName("nonceStr")
    private String nonceStr = null;
    /**
     * timeStamp
     */
    @SerializedName("timeStamp")
    private String timeStamp = null;
    /**
     * sign
     */
    @SerializedName("sign")
    private String sign = null;

    /**
     * All seven values are Strings held as sent; a null among them means its key was missing from
     * the nested object.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackage1() {
        return package1;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * timeStamp is kept as a String, so no number conversion or time zone handling happens here
     * and the value passes on as the server formatted it.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

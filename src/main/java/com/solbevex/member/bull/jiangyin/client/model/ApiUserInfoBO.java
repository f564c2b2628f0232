/*
 * Holds basic member details, the mobile number, nickname and electronic coupon balance, mapped by
 * Gson from JSON. The class is Serializable so the whole object can be written out and read back.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员信息 (AccountRepository.getUserInfo; cached by ProUtils)
 */
public class ApiUserInfoBO implements Serializable {
    /**
     * 手机号
     */
    @SerializedName("mobile")
    private String mobile = null;

    /**
     * 昵称
     */
    @SerializedName("nickName")
    private String nickName = null;

    /**
     * 电子券余额
     */
    @SerializedName("electronicCouponBalance")
    private BigDecimal electronicCouponBalance = null;

    /**
     * The balance is a BigDecimal so cents stay exact, e.g. 12.30 stays 12.30; it is null, not
     * zero, when the key is absent.
     */
    public BigDecimal getElectronicCouponBalance() {
        return electronicCouponBalance;
    }

    public void setElectronicCouponBalance(BigDecimal electronicCouponBalance) {
        this.electronicCouponBalance = electronicCouponBalance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

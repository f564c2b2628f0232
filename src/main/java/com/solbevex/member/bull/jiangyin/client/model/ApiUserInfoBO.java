package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员信息 (AccountRepository.getUserInfo; cached by ProUtils)
 */
public class ApiUserInfoBO implements Serializable {
    /**
     * 电子券余额
     */
    @SerializedName("electronicCouponBalance")
    private BigDecimal electronicCouponBalance = null;

    public BigDecimal getElectronicCouponBalance() {
        return electronicCouponBalance;
    }

    public void setElectronicCouponBalance(BigDecimal electronicCouponBalance) {
        this.electronicCouponBalance = electronicCouponBalance;
    }

    /**
     * 手机号 (fragment.share.RecordFragment)
     */
    @SerializedName("mobile")
    private String mobile = null;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Pairs the id of a user coupon with the amount it takes off an order, both mapped from JSON by
 * Gson and null when absent.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单的优惠券金额 (PayOrderActivity)
 */
public class ApiParkingAmountBO implements Serializable {
    /**
     * 用户优惠券id
     */
    @SerializedName("userCouponId")
    private Long userCouponId = null;
    /**
     * 优惠金额
     */
    @SerializedName("couponAmount")
    private BigDecimal couponAmount = null;

    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * BigDecimal keeps the amount exact; compare amounts with compareTo, since equals also checks
     * scale and treats 2.5 and 2.50 as different.
     */
    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }
}

/*
 * Holds one user coupon: its id, name and face value, mapped from the JSON keys id, name and
 * amount. The amount is a fully qualified java.math.BigDecimal, so decimal face values keep their
 * exact digits.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券 (CouponListViewModel; OrderCouponActivity returns the chosen one)
 */
public class ApiCouponBO implements Serializable {
    /**
     * 用户优惠券id
     */
    @SerializedName("id")
    private Long id = null;

    /**
     * Null until set, so unboxing it to a long throws.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 名称
     */
    @SerializedName("name")
    private String name = null;

    /**
     * 面额
     */
    @SerializedName("amount")
    private java.math.BigDecimal amount = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.math.BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(java.math.BigDecimal amount) {
        this.amount = amount;
    }
}

/*
 * Holds the points balance as an Integer from the integral key. It is null, not zero, when the key
 * is absent, so unboxing it directly can throw.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 积分详情 (Fragment4ViewModel.pointInfo; MyPointActivity shows the balance)
 */
public class ApiPointsDetailBO implements Serializable {
    /**
     * 积分余额
     */
    @SerializedName("integral")
    private Integer integral = null;

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }
}

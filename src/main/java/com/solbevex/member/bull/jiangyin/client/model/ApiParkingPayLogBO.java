/*
 * One payment line of a parking order: the payment method as display text and the amount paid,
 * both set by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 停车订单的支付流水 (ApiParkingRecordBO.listPayLog: FeedbackOrderAdapter, CostFlowAdapter)
 */
public class ApiParkingPayLogBO implements Serializable {
    /**
     * 支付方式
     */
    @SerializedName("paymentMarkStr")
    private String paymentMarkStr = null;
    /**
     * 支付金额
     */
    @SerializedName("payPrice")
    private BigDecimal payPrice = null;

    public String getPaymentMarkStr() {
        return paymentMarkStr;
    }

    public void setPaymentMarkStr(String paymentMarkStr) {
        this.paymentMarkStr = paymentMarkStr;
    }

    /**
     * payPrice is a nullable BigDecimal; summing lines needs a null check and BigDecimal.add for
     * each one, e.g. 3.00 + 2.50 = 5.50.
     */
    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }
}

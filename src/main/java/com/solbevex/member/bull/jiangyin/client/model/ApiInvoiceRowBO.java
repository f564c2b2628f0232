/*
 * Pairs an order-type code (1 to 3, as listed on the field) with how many orders of that type
 * there are; both are boxed Integers read from the JSON keys type and quantity, and both are null
 * when absent.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开票订单汇总行 (InvoiceRowAdapter)
 */
public class ApiInvoiceRowBO implements Serializable {
    /**
     * 订单类型 1:停车 2:预订 3:月卡
     */
    @SerializedName("type")
    private Integer type = null;
    /**
     * 订单数量
     */
    @SerializedName("quantity")
    private Integer quantity = null;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}

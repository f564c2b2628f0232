/*
 * One payment on a shared parking order: when it was paid, the booked period it covers and the
 * amount, all mapped by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 共享订单的支付记录 (ApiShareOrderBO.orderPayLogBO: LeaseRecordAdapter, LeaseRecordActivity)
 */
public class ApiSharedPkOrderPayLogBO implements Serializable {
    /**
     * 支付时间
     */
    @SerializedName("payTime")
    private Date payTime = null;
    /**
     * 开始时间
     */
    @SerializedName("bookBeginTime")
    private Date bookBeginTime = null;
    /**
     * 结束时间
     */
    @SerializedName("bookEndTime")
    private Date bookEndTime = null;
    /**
     * 金额
     */
    @SerializedName("price")
    private BigDecimal price = null;

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    /**
     * bookBeginTime and bookEndTime bound the booked period; its length is bookEndTime.getTime() -
     * bookBeginTime.getTime(), e.g. 3,600,000 ms for one hour. Nothing here checks that the end
     * follows the begin.
     */
    public Date getBookBeginTime() {
        return bookBeginTime;
    }

    public void setBookBeginTime(Date bookBeginTime) {
        this.bookBeginTime = bookBeginTime;
    }

    public Date getBookEndTime() {
        return bookEndTime;
    }

    public void setBookEndTime(Date bookEndTime) {
        this.bookEndTime = bookEndTime;
    }

    /**
     * price is a BigDecimal held as sent and is null when the key is missing.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}

/*
 * Holds one bill entry: a log-type label, a payment-method string, a timestamp and a signed
 * amount, each read from the JSON key in its @SerializedName.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 账单 (MemberBillApi; BillAdapter through SectionBillVO.t)
 */
public class ApiMemberBillBO implements Serializable {
    /**
     * 类型
     */
    @SerializedName("logType")
    private String logType = null;
    /**
     * 支付方式
     */
    @SerializedName("paymentMarkStr")
    private String paymentMarkStr = null;
    /**
     * 时间
     */
    @SerializedName("createTime")
    private Date createTime = null;
    /**
     * 金额(正数为收入)
     */
    @SerializedName("logAmount")
    private BigDecimal logAmount = null;

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getPaymentMarkStr() {
        return paymentMarkStr;
    }

    public void setPaymentMarkStr(String paymentMarkStr) {
        this.paymentMarkStr = paymentMarkStr;
    }

    /**
     * Returns the stored mutable Date, shared rather than copied.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The sign carries the direction: positive is income, so 20.00 is money in and -20.00 money
     * out. Test the direction with signum() rather than comparing against a literal.
     */
    public BigDecimal getLogAmount() {
        return logAmount;
    }

    public void setLogAmount(BigDecimal logAmount) {
        this.logAmount = logAmount;
    }
}

/*
 * Gson fills this bean from one entry of the server's page list by the SerializedName keys. A key
 * that is missing leaves its field null. createTime is read through ApiFactory's Date adapter from
 * epoch milliseconds.
 */
package com.solbevex.member.bull.jiangyin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 电子券明细 (UserRepository.electronicCouponLogUsingGET, ElectronicCouponsRecordViewModel): one change of the
 * member's e-coupon balance, shown by ElectronicCouponsDetailActivity.
 */
public class ElectronicRecordBO implements Serializable {
    /**
     * 说明
     */
    @SerializedName("remark")
    private String remark = null;
    /**
     * 金额(正数为收入)
     */
    @SerializedName("amount")
    private BigDecimal amount = null;
    /**
     * 时间
     */
    @SerializedName("createTime")
    private Date createTime = null;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Null when the server omits the amount, so check it before testing its sign.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

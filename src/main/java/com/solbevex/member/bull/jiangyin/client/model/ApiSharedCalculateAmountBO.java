/*
 * Holds an amount together with entry and leave times and a duration in seconds, mapped from JSON
 * by Gson. The accessors only store and return values.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * ApiSharedCalculateAmountBO
 *
 */

public class ApiSharedCalculateAmountBO implements Serializable {
    /**
     * 金额
     */
    @SerializedName("amount")
    private BigDecimal amount = null;
    /**
     * 进场时间
     */
    @SerializedName("bookBeginTime")
    private Date comeTime = null;
    /**
     * 离场时间
     */
    @SerializedName("bookEndTime")
    private Date leaveTime = null;
    /**
     * 时长（秒）
     */
    @SerializedName("second")
    private Long second = null;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * comeTime is read from and written to the JSON key bookBeginTime, and leaveTime uses
     * bookEndTime, so these JSON names differ from the field names.
     */
    public Date getComeTime() {
        return comeTime;
    }

    public void setComeTime(Date comeTime) {
        this.comeTime = comeTime;
    }

    public Date getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    public Long getSecond() {
        return second;
    }

    /**
     * Nothing ties second to comeTime and leaveTime, so setting one does not update the others.
     */
    public void setSecond(Long second) {
        this.second = second;
    }
}

/*
 * One entry in a points history: when it happened, its description and the signed change in
 * points, each set by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 积分记录 (ScoreAcquireListFragment, SectionScoreVO.t)
 */
public class ApiScoreBO implements Serializable {
    /**
     * 时间
     */
    @SerializedName("createTime")
    private Date createTime = null;
    /**
     * 说明 (签到, 抵扣停车费...)
     */
    @SerializedName("remark")
    private String remark = null;
    /**
     * 积分 (获取为正, 消耗为负)
     */
    @SerializedName("integral")
    private Integer integral = null;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The sign carries the direction, so a running total is a plain sum, e.g. +10 and -5 give +5.
     * The value is null when absent, so check it before unboxing.
     */
    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }
}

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

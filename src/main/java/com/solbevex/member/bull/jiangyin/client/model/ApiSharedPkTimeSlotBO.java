/*
 * Describes one time slot as four separate Integer parts, start hour and minute and end hour and
 * minute, mapped by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享时段 (ApiShareParkBO, ApiShareLotBO: LeaseActivity, ShareParkDetailActivity, ChooseLotAdapter)
 */
public class ApiSharedPkTimeSlotBO implements Serializable {
    /**
     * 开始小时
     */
    @SerializedName("startHour")
    private Integer startHour = null;
    /**
     * 开始分钟
     */
    @SerializedName("startMinute")
    private Integer startMinute = null;
    /**
     * 结束小时
     */
    @SerializedName("endHour")
    private Integer endHour = null;
    /**
     * 结束分钟
     */
    @SerializedName("endMinute")
    private Integer endMinute = null;

    /**
     * A slot from 8:30 to 17:00 arrives as 8, 30, 17, 0, which is 510 to 1020 in minutes of the
     * day. No range check is made, so hours past 23, minutes past 59 or an end before the start
     * are stored as given.
     */
    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    /**
     * Each part is a nullable Integer; build a time only after all four are non-null.
     */
    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }
}

/*
 * Describes one monthly-card subscription: its status code, the park's id and name, the plate, and
 * the start and end of the term, each mapped from the JSON key in its @SerializedName. status is a
 * server-given code from 1 to 3, as listed on the field. Nothing here derives it from the dates,
 * so a card whose endTime has passed still carries whatever code the server sent. carParkId is a
 * boxed Long and may be null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 月卡服务 (MonthlyAdapter, MonthlyParkAdapter, MonthlyParkActivity); status 1 已生效, 2 未生效, 3 已过期
 */
public class ApiMonthlyParkingBO implements Serializable {
    /**
     * 状态 1:已生效 2:未生效 3:已过期
     */
    @SerializedName("status")
    private Integer status = null;
    /**
     * 停车场id (MonthlyParkAddActivity renews at this park)
     */
    @SerializedName("carParkId")
    private Long carParkId = null;
    /**
     * 停车场名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
    /**
     * 开始时间
     */
    @SerializedName("startTime")
    private Date startTime = null;
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    private Date endTime = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(Long carParkId) {
        this.carParkId = carParkId;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    /**
     * Start and end are returned as the stored mutable Dates. Their difference in milliseconds
     * divided by 86,400,000 gives days; for example, 2,592,000,000 ms is a 30-day term.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}

/*
 * Describes one parking space by its lot code and an Integer parking-status code, both read from
 * the JSON keys of the same names.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 泊位 (LotUsageActivity, LotUsageAdapter)
 */
public class ApiLotBO implements Serializable {
    /**
     * 泊位号
     */
    @SerializedName("lotCode")
    private String lotCode = null;
    /**
     * 停车状态 2:有车
     */
    @SerializedName("parkingStatus")
    private Integer parkingStatus = null;

    public String getLotCode() {
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    /**
     * Only code 2 (occupied) is described; any other value, or null, has no meaning defined here.
     */
    public Integer getParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(Integer parkingStatus) {
        this.parkingStatus = parkingStatus;
    }
}

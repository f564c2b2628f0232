/*
 * Carries one parking space's record between JSON and Java. Gson fills each annotated field from
 * the key named in its @SerializedName, and the getter and setter pairs only read and replace the
 * stored values, with no checks. Every field starts as null, so a key missing from the JSON leaves
 * its field null, and callers must test before unboxing. ApiShareOrderBO holds one of these as its
 * lot.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ApiShareLotBO
 *
 */

public class ApiShareLotBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 停车场id
     */
    @SerializedName("carParkId")
    private Long carParkId = null;
    /**
     * 限时
     */
    @SerializedName("limitedTime")
    private String limitedTime = null;
    /**
     * 车位号
     */
    @SerializedName("lotCode")
    private String lotCode = null;
    /**
     * 停车场状态
     */
    @SerializedName("parkingStatus")
    private Integer parkingStatus = null;
    /**
     * 车位状态
     */
    @SerializedName("status")
    private Integer status = null;

    private ApiSharedPkTimeSlotBO sharedPkTimeSlotBO;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(Long carParkId) {
        this.carParkId = carParkId;
    }

    public String getLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(String limitedTime) {
        this.limitedTime = limitedTime;
    }

    public String getLotCode() {
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    public Integer getParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(Integer parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    /**
     * The code is returned boxed, just as stored; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ApiSharedPkTimeSlotBO getApiSharedPkTimeSlotBO() {
        return sharedPkTimeSlotBO;
    }

    public void setApiSharedPkTimeSlotBO(ApiSharedPkTimeSlotBO sharedPkTimeSlotBO) {
        this.sharedPkTimeSlotBO = sharedPkTimeSlotBO;
    }
}

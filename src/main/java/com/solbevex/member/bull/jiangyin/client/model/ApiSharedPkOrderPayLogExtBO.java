/*
 * Carries the extension record of a car park payment log as a Gson bean. It has nine fields, each
 * mapped to the JSON key named in its @SerializedName, and getters and setters that only store and
 * return values. logId holds the id its comment describes as the order table's extension id, and
 * the other fields describe the car park, lot and vehicle. ApiShareOrderBO pairs this with
 * ApiSharedPkOrderPayLogBO.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ApiSharedPkOrderPayLogExtBO
 *
 */

public class ApiSharedPkOrderPayLogExtBO implements Serializable {
    /**
     * 商户号
     */
    @SerializedName("branchId")
    private Long branchId = null;
    /**
     * 停车场地址
     */
    @SerializedName("carParkAddress")
    private String carParkAddress = null;
    /**
     * 停车场id
     */
    @SerializedName("carParkId")
    private Long carParkId = null;
    /**
     * 停车场名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 订单表扩展表id
     */
    @SerializedName("logId")
    private Long logId = null;
    /**
     * 车位id
     */
    @SerializedName("lotId")
    private Long lotId = null;
    /**
     * 车位Code
     */
    @SerializedName("lotCode")
    private String lotCode = null;
    /**
     * 车牌号
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
    /**
     * 车位类型
     */
    @SerializedName("parkType")
    private Integer parkType = null;

    /**
     * 商户号
     *
     * @return branchId
     */
    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    /**
     * 停车场地址
     *
     * @return carParkAddress
     */
    public String getCarParkAddress() {
        return carParkAddress;
    }

    public void setCarParkAddress(String carParkAddress) {
        this.carParkAddress = carParkAddress;
    }

    /**
     * 停车场id
     *
     * @return carParkId
     */
    public Long getCarParkId() {
        // Compare this Long id with equals, since values outside -128 to 127 are boxed as separate
        // objects.
        return carParkId;
    }

    public void setCarParkId(Long carParkId) {
        this.carParkId = carParkId;
    }

    /**
     * 停车场名称
     *
     * @return carParkName
     */
    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    /**
     * 订单表扩展表id
     *
     * @return logId
     */
    public Long getLogId() {
        // logId links this record to another table only by value; nothing here loads or checks the
        // linked row.
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    /**
     * 车位id
     *
     * @return lotId
     */
    public Long getLotId() {
        return lotId;
    }

    public void setLotId(Long lotId) {
        this.lotId = lotId;
    }

    /**
     * 车位Code
     *
     * @return lotCode
     */
    public String getLotCode() {
        // lotCode and lotId are set independently, so one may be present without the other.
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    /**
     * 车牌号
     *
     * @return numberPlate
     */
    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        // The plate text is stored as given, with no format check.
        this.numberPlate = numberPlate;
    }

    /**
     * 车位类型
     *
     * @return parkType
     */
    public Integer getParkType() {
        // parkType is a nullable Integer code, so check for null before unboxing.
        return parkType;
    }

    public void setParkType(Integer parkType) {
        this.parkType = parkType;
    }
}

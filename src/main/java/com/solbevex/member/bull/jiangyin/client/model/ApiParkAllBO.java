/*
 * Carries one entry of a combined list of car parks and shared car parks, filled from JSON by Gson
 * through the @SerializedName keys and read back through plain getters and setters. The class does
 * no checking or conversion. Every field is a boxed or reference type that starts null, so any key
 * missing from the response stays null and callers must test before unboxing. The type string
 * tells which kind of park the entry is. The other fields carry location, lot counts, pricing text
 * and labels.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场与共享停车场 (type "1" 停车场, "2" 共享停车场: ParkView, ParkAllAdapter, FindParkFragment, SmHomeFragment)
 */
public class ApiParkAllBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 类型 "1":停车场 "2":共享停车场
     */
    @SerializedName("type")
    private String type = null;
    /**
     * 停车场名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 地址
     */
    @SerializedName("address")
    private String address = null;
    /**
     * 距离(米)
     */
    @SerializedName("distance")
    private Double distance = null;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    private Double latitude = null;
    /**
     * 经度
     */
    @SerializedName("longitude")
    private Double longitude = null;
    /**
     * 车位状态 1:车位充足 2:车位紧张 3:车位已满
     */
    @SerializedName("lotStatus")
    private Integer lotStatus = null;
    /**
     * 空泊位数
     */
    @SerializedName("emptyLot")
    private Integer emptyLot = null;
    /**
     * 可预订泊位数
     */
    @SerializedName("preordainLot")
    private Integer preordainLot = null;
    /**
     * 总泊位数
     */
    @SerializedName("totalLot")
    private Integer totalLot = null;
    /**
     * 收费规则
     */
    @SerializedName("chargeRule")
    private String chargeRule = null;
    /**
     * 标签
     */
    @SerializedName("labels")
    private List<String> labels = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The type is a string code, so compare it with equals; == on Strings compares references, and
     * a null type matches neither code.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Distance is stored as the Double the server sent, with no rounding or unit change. Any
     * display formatting, such as showing 1530.0 as 1.53 km, is left to the caller.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Latitude and longitude are separate nullable Doubles; unboxing either one while it is null
     * throws NullPointerException, so check both before building a point.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * lotStatus is a nullable Integer; using it in a switch or an int comparison unboxes it and
     * throws if the key was absent.
     */
    public Integer getLotStatus() {
        return lotStatus;
    }

    public void setLotStatus(Integer lotStatus) {
        this.lotStatus = lotStatus;
    }

    /**
     * emptyLot, preordainLot and totalLot are independent server values; nothing here checks that
     * the first two stay within totalLot.
     */
    public Integer getEmptyLot() {
        return emptyLot;
    }

    public void setEmptyLot(Integer emptyLot) {
        this.emptyLot = emptyLot;
    }

    public Integer getPreordainLot() {
        return preordainLot;
    }

    public void setPreordainLot(Integer preordainLot) {
        this.preordainLot = preordainLot;
    }

    public Integer getTotalLot() {
        return totalLot;
    }

    public void setTotalLot(Integer totalLot) {
        this.totalLot = totalLot;
    }

    public String getChargeRule() {
        return chargeRule;
    }

    public void setChargeRule(String chargeRule) {
        this.chargeRule = chargeRule;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null when the response had no labels.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}

/*
 * Describes one car park for the client as a Gson bean. Each field with @SerializedName maps to
 * the JSON key it names, and sharedPkTimeSlotBO, which has no annotation, maps under its own field
 * name. Plain setters sit beside chainable methods (carParkName, covers, addCoversItem, latitude,
 * longitude) that set a field and return this, so a caller can build an instance in one
 * expression. Some getters carry Swagger @ApiModelProperty text for the API docs; the annotation
 * still applies across the blank line after it. Every field starts as null, and no method checks
 * or converts values.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ApiShareParkBO
 *
 */

public class ApiShareParkBO implements Serializable {
    /**
     * 地址
     */
    @SerializedName("address")
    private String address = null;
    /**
     * 名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 限时
     */
    @SerializedName("limitedTime")
    private String limitedTime = null;
    /*
     * labels
     */
    @SerializedName("labels")
    private List<String> labels = null;
    /**
     * 全景图
     */
    @SerializedName("panoramicPicture")
    private String panoramicPicture = null;
    /**
     * 订阅描述
     */
    @SerializedName("timeRentDesc")
    private String timeRentDesc = null;
    /**
     * 停车场封面
     */
    @SerializedName("covers")
    private List<String> covers = null;
    /**
     * 距离
     */
    @SerializedName("distance")
    private Double distance = null;
    /**
     * 空车位数
     */
    @SerializedName("emptyLot")
    private Integer emptyLot = null;
    /**
     * 子类型
     */
    @SerializedName("subType")
    private Integer subType = null;
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    private Double latitude = null;
    /**
     * 月费用
     */
    @SerializedName("monthlyCost")
    private BigDecimal monthlyCost = null;
    /**
     * 经度
     */
    @SerializedName("longitude")
    private Double longitude = null;
    /**
     * 对应停车场商户号
     */
    @SerializedName("branchId")
    private Long branchId = null;
    /**
     * 车位总数
     */
    @SerializedName("totalLot")
    private Integer totalLot = null;
    /**
     * 车位状态 1:车位充足 2:车位紧张 3:车位已满
     */
    @SerializedName("lotStatus")
    private Integer lotStatus = null;

    /**
     * sharedType is kept as a String, while the other type-like fields, subType and lotStatus, are
     * Integer codes. Compare it with equals, not as a number.
     */
    @SerializedName("sharedType")
    private String sharedType = null;

    private ApiSharedPkTimeSlotBO sharedPkTimeSlotBO;

    public List<String> getLabels() {
        return labels;
    }

    /**
     * The caller's list is stored itself, so later changes to that list show up here.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public ApiSharedPkTimeSlotBO getSharedPkTimeSlotBO() {
        return sharedPkTimeSlotBO;
    }

    public void setSharedPkTimeSlotBO(ApiSharedPkTimeSlotBO sharedPkTimeSlotBO) {
        this.sharedPkTimeSlotBO = sharedPkTimeSlotBO;
    }

    /**
     * 地址
     *
     * @return address
     */
    @ApiModelProperty("地址")

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A chainable setter with the same effect as setCarParkName, but it returns this. For example,
     * new ApiShareParkBO().carParkName(n).latitude(lat) sets both fields in one expression.
     */
    public ApiShareParkBO carParkName(String carParkName) {
        this.carParkName = carParkName;
        return this;
    }

    /**
     * 名称
     *
     * @return carParkName
     */
    @ApiModelProperty("名称")

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(String limitedTime) {
        this.limitedTime = limitedTime;
    }

    public String getPanoramicPicture() {
        return panoramicPicture;
    }

    public void setPanoramicPicture(String panoramicPicture) {
        this.panoramicPicture = panoramicPicture;
    }

    public String getTimeRentDesc() {
        return timeRentDesc;
    }

    public void setTimeRentDesc(String timeRentDesc) {
        this.timeRentDesc = timeRentDesc;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * BigDecimal keeps its scale, so 300.0 and 300.00 differ under equals; use compareTo to
     * compare amounts.
     */
    public BigDecimal getMonthlyCost() {
        return monthlyCost;
    }

    public void setMonthlyCost(BigDecimal monthlyCost) {
        this.monthlyCost = monthlyCost;
    }

    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public String getSharedType() {
        return sharedType;
    }

    public void setSharedType(String sharedType) {
        this.sharedType = sharedType;
    }

    /**
     * Replaces the whole cover list and returns this. Passing null clears the list, and
     * addCoversItem then starts a fresh one.
     */
    public ApiShareParkBO covers(List<String> covers) {
        this.covers = covers;
        return this;
    }

    /**
     * Appends one cover, first creating an ArrayList when covers is null; starting from null, two
     * calls leave a list of two items. If covers was set to a list that rejects add, such as one
     * from Collections.unmodifiableList, this throws UnsupportedOperationException.
     */
    public ApiShareParkBO addCoversItem(String coversItem) {
        // Creating the list lazily lets callers add items without setting a list first.
        if (this.covers == null) {
            this.covers = new ArrayList<>();
        }
        this.covers.add(coversItem);
        return this;
    }

    /**
     * 停车场封面
     *
     * @return covers
     */
    @ApiModelProperty("停车场封面")

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    /**
     * 距离
     *
     * @return distance
     */
    @ApiModelProperty("距离")

    public Double getDistance() {
        // The boxed Double is null when the JSON has no distance, so unboxing it needs a null
        // check.
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * 空车位数
     *
     * @return emptyLot
     */
    @ApiModelProperty("空车位数")

    public Integer getEmptyLot() {
        return emptyLot;
    }

    public void setEmptyLot(Integer emptyLot) {
        this.emptyLot = emptyLot;
    }

    /**
     * id
     *
     * @return id
     */
    @ApiModelProperty("id")

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The chainable form of setLatitude. Latitude and longitude are separate fields, so setting
     * one leaves the other as it was.
     */
    public ApiShareParkBO latitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * 纬度
     *
     * @return latitude
     */
    @ApiModelProperty("纬度")

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public ApiShareParkBO longitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * 经度
     *
     * @return longitude
     */
    @ApiModelProperty("经度")

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 车位状态 1:车位充足 2:车位紧张 3:车位已满
     *
     * @return lotStatus
     */
    @ApiModelProperty("车位状态 1:车位充足 2:车位紧张 3:车位已满")

    public Integer getLotStatus() {
        // The annotation documents 1, 2 and 3 as the codes. Nothing here rejects other values or
        // null.
        return lotStatus;
    }

    public void setLotStatus(Integer lotStatus) {
        this.lotStatus = lotStatus;
    }

    /**
     * 总车位数
     *
     * @return totalLot
     */
    @ApiModelProperty("总车位数")

    public Integer getTotalLot() {
        // No check here keeps emptyLot at or below totalLot; each is stored as given.
        return totalLot;
    }

    public void setTotalLot(Integer totalLot) {
        this.totalLot = totalLot;
    }
}

/*
 * Carries the state shown on the home card, either the car now parked or a booking, in one object
 * that Gson fills from the keys named in each @SerializedName. Car data (plate, verification, type
 * and status codes) sits beside order data (order code, park, lot), two timestamps and five
 * BigDecimal amounts. A booking arrives as a nested ApiBookCardBO in preordainCard.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 首页卡片: 当前停车/预订 (HomeCardFragment, HomeCardViewModel, IndexApi.getCardStatus)
 */
public class ApiCardBO implements Serializable {
    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
    /**
     * 车辆认证状态 1:未认证 2:认证成功 3:认证中 4:认证失败
     */
    @SerializedName("authStatus")
    private Integer authStatus = null;
    /**
     * 订单号
     */
    @SerializedName("orderCode")
    private String orderCode = null;
    /**
     * 停车场名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 泊位号
     */
    @SerializedName("lotCode")
    private String lotCode = null;
    /**
     * 来车时间
     */
    @SerializedName("time")
    private Date time = null;
    /**
     * 当前时间
     */
    @SerializedName("currentTime")
    private Date currentTime = null;
    /**
     * 车辆类型 1:普通 2:月卡 3:免费
     */
    @SerializedName("carType")
    private Integer carType = null;
    /**
     * 车辆状态 4:停车中 5:已缴费
     */
    @SerializedName("carStatus")
    private Integer carStatus = null;
    /**
     * 待缴费金额
     */
    @SerializedName("price")
    private BigDecimal price = null;
    /**
     * 计时费用
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice = null;
    /**
     * 已用优惠券金额
     */
    @SerializedName("couponPrice")
    private BigDecimal couponPrice = null;
    /**
     * 可用优惠券金额
     */
    @SerializedName("canUseCouponPrice")
    private BigDecimal canUseCouponPrice = null;
    /**
     * 已付费金额
     */
    @SerializedName("alreadyPayPrice")
    private BigDecimal alreadyPayPrice = null;
    /**
     * 预订卡片
     */
    @SerializedName("preordainCard")
    private ApiBookCardBO preordainCard = null;

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getLotCode() {
        return lotCode;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    /**
     * Arrival time; the getter returns the stored mutable Date itself, so a caller that changes it
     * changes this object too.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Both times come from the same payload, so getCurrentTime().getTime() minus
     * getTime().getTime() gives milliseconds since arrival by one clock. For example, an arrival
     * 90 minutes earlier gives 5,400,000 ms.
     */
    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    /**
     * Only codes 4 and 5 are described on the field; a null or other value has no meaning defined
     * here.
     */
    public Integer getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(Integer carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Held as BigDecimal so amounts such as 0.10 keep their exact decimal digits. Test for zero
     * with compareTo, because equals also compares scale, so 0.0 and 0.00 are unequal.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Nothing in this class derives one amount from another, so any relation among price,
     * totalPrice, couponPrice and alreadyPayPrice comes from the server.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public BigDecimal getCanUseCouponPrice() {
        return canUseCouponPrice;
    }

    public void setCanUseCouponPrice(BigDecimal canUseCouponPrice) {
        this.canUseCouponPrice = canUseCouponPrice;
    }

    public BigDecimal getAlreadyPayPrice() {
        return alreadyPayPrice;
    }

    public void setAlreadyPayPrice(BigDecimal alreadyPayPrice) {
        this.alreadyPayPrice = alreadyPayPrice;
    }

    /**
     * Null when the payload has no preordainCard key, so check it before reading booking details.
     */
    public ApiBookCardBO getPreordainCard() {
        return preordainCard;
    }

    public void setPreordainCard(ApiBookCardBO preordainCard) {
        this.preordainCard = preordainCard;
    }
}

/*
 * Holds one order that can be invoiced, filled by Gson from the keys in each @SerializedName. The
 * Integer type code says which kind of order it is. The park, lot and plate fields describe a
 * parking or booking order, while monthlyCardName, cardType and effectiveDay describe a monthly
 * card. Nothing here checks that the fields match the type, so any key the server omits stays
 * null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 可开票订单 (ApiInvoiceOrderBean, InvoiceOrderVO); type 1 停车订单, 2 预订订单, 3 月卡订单
 */
public class ApiInvoiceOrderBO implements Serializable {
    /**
     * 订单类型 1:停车 2:预订 3:月卡
     */
    @SerializedName("type")
    private Integer type = null;
    /**
     * 订单号
     */
    @SerializedName("orderCode")
    private String orderCode = null;
    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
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
     * 金额
     */
    @SerializedName("price")
    private BigDecimal price = null;
    /**
     * 时间
     */
    @SerializedName("time")
    private Date time = null;
    /**
     * 月卡名称
     */
    @SerializedName("monthlyCardName")
    private String monthlyCardName = null;
    /**
     * 月卡类型 1:天 2:月
     */
    @SerializedName("cardType")
    private Integer cardType = null;
    /**
     * 月卡有效期
     */
    @SerializedName("effectiveDay")
    private Integer effectiveDay = null;

    /**
     * Boxed; switching on it unboxes it and throws NullPointerException when type is absent.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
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
     * Exact decimal amount of the order; compare with compareTo, since BigDecimal.equals treats
     * 10.0 and 10.00 as different.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Hands out the stored mutable Date, not a copy.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getMonthlyCardName() {
        return monthlyCardName;
    }

    public void setMonthlyCardName(String monthlyCardName) {
        this.monthlyCardName = monthlyCardName;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    /**
     * Read together with cardType: code 1 counts this in days and code 2 in months. For example,
     * cardType 2 with effectiveDay 3 is a three-month card.
     */
    public Integer getEffectiveDay() {
        return effectiveDay;
    }

    public void setEffectiveDay(Integer effectiveDay) {
        this.effectiveDay = effectiveDay;
    }
}

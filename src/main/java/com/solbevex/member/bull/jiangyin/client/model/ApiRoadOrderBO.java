/*
 * Holds the current parking order for a plate as Gson maps it from JSON. It covers where the car
 * is parked and since when, the server's current time, the amount due with its pre-discount
 * figure, credit-discount and coupon details, and the charge rule text. No amount is computed
 * here. Every field starts null and stays null when its key is absent. Keeping currentTime beside
 * comeTime lets a parked duration be measured against the server clock, not the device clock.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 车牌当前的停车订单 (PayOrderActivity, ElectronicCouponsActivity)
 */
public class ApiRoadOrderBO implements Serializable {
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
     * 来车时间
     */
    @SerializedName("comeTime")
    private Date comeTime = null;
    /**
     * 当前时间
     */
    @SerializedName("currentTime")
    private Date currentTime = null;
    /**
     * 应付金额
     */
    @SerializedName("price")
    private BigDecimal price = null;
    /**
     * 折扣前金额
     */
    @SerializedName("beforDiscountPrice")
    private BigDecimal beforDiscountPrice = null;
    /**
     * 是否信用折扣
     */
    @SerializedName("creditIs")
    private Boolean creditIs = null;
    /**
     * 信用折扣金额
     */
    @SerializedName("creditDiscountPrice")
    private BigDecimal creditDiscountPrice = null;
    /**
     * 折扣
     */
    @SerializedName("creditDiscount")
    private BigDecimal creditDiscount = null;
    /**
     * 是否已用优惠券
     */
    @SerializedName("useCoupon")
    private Boolean useCoupon = null;
    /**
     * 优惠券金额
     */
    @SerializedName("couponPrice")
    private BigDecimal couponPrice = null;
    /**
     * 收费规则
     */
    @SerializedName("chargeRule")
    private String chargeRule = null;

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
     * comeTime and currentTime are the Date objects Gson parsed. The elapsed time is
     * currentTime.getTime() - comeTime.getTime(), e.g. 7,200,000 ms for two hours, and both must
     * be non-null first.
     */
    public Date getComeTime() {
        return comeTime;
    }

    public void setComeTime(Date comeTime) {
        this.comeTime = comeTime;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * price and beforDiscountPrice are separate server values; nothing here subtracts the credit
     * discount or the coupon, so each must be set on its own.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getBeforDiscountPrice() {
        return beforDiscountPrice;
    }

    public void setBeforDiscountPrice(BigDecimal beforDiscountPrice) {
        this.beforDiscountPrice = beforDiscountPrice;
    }

    /**
     * creditIs and useCoupon are nullable Booleans; Boolean.TRUE.equals(...) reads null as false,
     * while unboxing null throws.
     */
    public Boolean getCreditIs() {
        return creditIs;
    }

    public void setCreditIs(Boolean creditIs) {
        this.creditIs = creditIs;
    }

    public BigDecimal getCreditDiscountPrice() {
        return creditDiscountPrice;
    }

    public void setCreditDiscountPrice(BigDecimal creditDiscountPrice) {
        this.creditDiscountPrice = creditDiscountPrice;
    }

    public BigDecimal getCreditDiscount() {
        return creditDiscount;
    }

    public void setCreditDiscount(BigDecimal creditDiscount) {
        this.creditDiscount = creditDiscount;
    }

    public Boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * couponPrice is stored whatever useCoupon holds; the class does not tie the two together.
     */
    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * chargeRule is free text kept as received; no rates are parsed from it here.
     */
    public String getChargeRule() {
        return chargeRule;
    }

    public void setChargeRule(String chargeRule) {
        this.chargeRule = chargeRule;
    }
}

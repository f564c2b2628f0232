/*
 * Holds one parking record as mapped from JSON by Gson: identifiers, plate and park, arrival and
 * leave times, order status, a set of money amounts, credit-discount values and the list of
 * payment lines. Every field is a reference type set to null at first, so absent keys stay null
 * and nothing is computed or validated here. The amounts are kept exactly as sent. Any link
 * between the fee, the discounts, the coupon and the paid total is not computed by this class.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 停车记录 (ParkingRecordDetailActivity, FeedbackOrderAdapter, FeedbackViewModel, ParkingRecordVO)
 */
public class ApiParkingRecordBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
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
     * 离场时间
     */
    @SerializedName("leaveTime")
    private Date leaveTime = null;
    /**
     * 订单状态 (Constants.ORDER_STATUS)
     */
    @SerializedName("orderStatus")
    private Integer orderStatus = null;
    /**
     * 停车费用
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice = null;
    /**
     * 实付金额
     */
    @SerializedName("totalPayPrice")
    private BigDecimal totalPayPrice = null;
    /**
     * 应付金额
     */
    @SerializedName("shouldPayPrice")
    private BigDecimal shouldPayPrice = null;
    /**
     * 优惠券金额
     */
    @SerializedName("couponPrice")
    private BigDecimal couponPrice = null;
    /**
     * 欠费金额
     */
    @SerializedName("overPrice")
    private BigDecimal overPrice = null;
    /**
     * 系统减免金额
     */
    @SerializedName("systemReducePrice")
    private BigDecimal systemReducePrice = null;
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
     * 是否自营(可开票)
     */
    @SerializedName("selfOperatedIs")
    private Boolean selfOperatedIs = null;
    /**
     * 支付流水
     */
    @SerializedName("listPayLog")
    private List<ApiParkingPayLogBO> listPayLog = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
     * Dates are the objects Gson built from the JSON with whatever date handling its instance is
     * set up with; the getter returns that same mutable Date, so changing it changes this record.
     */
    public Date getComeTime() {
        return comeTime;
    }

    public void setComeTime(Date comeTime) {
        this.comeTime = comeTime;
    }

    /**
     * leaveTime is null when the key is absent; a duration such as leaveTime.getTime() -
     * comeTime.getTime() = 5,400,000 ms for 90 minutes needs both times non-null.
     */
    public Date getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    /**
     * orderStatus is a nullable Integer code; unboxing it while null, as in a switch, throws
     * NullPointerException.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * totalPrice, totalPayPrice, shouldPayPrice, couponPrice, overPrice and systemReducePrice are
     * separate server values. None is derived from another here, so changing one through its
     * setter leaves the others as they were.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalPayPrice() {
        return totalPayPrice;
    }

    public void setTotalPayPrice(BigDecimal totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }

    public BigDecimal getShouldPayPrice() {
        return shouldPayPrice;
    }

    public void setShouldPayPrice(BigDecimal shouldPayPrice) {
        this.shouldPayPrice = shouldPayPrice;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public BigDecimal getOverPrice() {
        return overPrice;
    }

    public void setOverPrice(BigDecimal overPrice) {
        this.overPrice = overPrice;
    }

    public BigDecimal getSystemReducePrice() {
        return systemReducePrice;
    }

    public void setSystemReducePrice(BigDecimal systemReducePrice) {
        this.systemReducePrice = systemReducePrice;
    }

    /**
     * creditIs is a Boolean, not a boolean, so it can be null; Boolean.TRUE.equals(getCreditIs())
     * reads null as false without throwing.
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

    /**
     * creditDiscount is stored apart from creditDiscountPrice and is not applied to any amount in
     * this class.
     */
    public BigDecimal getCreditDiscount() {
        return creditDiscount;
    }

    public void setCreditDiscount(BigDecimal creditDiscount) {
        this.creditDiscount = creditDiscount;
    }

    /**
     * selfOperatedIs is a nullable Boolean like creditIs; unboxing it while null throws
     * NullPointerException.
     */
    public Boolean getSelfOperatedIs() {
        return selfOperatedIs;
    }

    public void setSelfOperatedIs(Boolean selfOperatedIs) {
        this.selfOperatedIs = selfOperatedIs;
    }

    /**
     * Returns the stored list itself; it is null, not empty, when the key was missing, so iterate
     * only after a null check.
     */
    public List<ApiParkingPayLogBO> getListPayLog() {
        return listPayLog;
    }

    public void setListPayLog(List<ApiParkingPayLogBO> listPayLog) {
        this.listPayLog = listPayLog;
    }
}

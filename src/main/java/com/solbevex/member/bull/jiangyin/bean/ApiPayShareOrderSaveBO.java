/*
 * Carries the data for saving a payment share order: booked amount and start time, booking type,
 * branch, car park, card, lot, plate number, payment mark and price. Gson serializes each field
 * under its own field name. Every field is boxed and starts as null, so an unset value stays null
 * instead of defaulting to zero or false. Plain getters and setters are the only access; there are
 * no chaining methods, equals or hashCode, so two instances compare by identity.
 */
package com.solbevex.member.bull.jiangyin.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class ApiPayShareOrderSaveBO {

    /**
     * 预存金额
     */
    @SerializedName("bookAmount")
    private Double bookAmount = null;

    /**
     * 预约开始时间
     */
    @SerializedName("bookBeginTime")
    private Date bookBeginTime = null;

    /**
     * 预约类型
     */
    @SerializedName("bookType")
    private Integer bookType = null;

    /**
     * 分公司ID
     */
    @SerializedName("branchId")
    private Long branchId = null;

    /**
     * 停车场ID
     */
    @SerializedName("carParkId")
    private Long carParkId = null;

    /**
     * 卡ID
     */
    @SerializedName("cardId")
    private Long cardId = null;

    /**
     * 车位ID
     */
    @SerializedName("lotId")
    private Long lotId = null;

    /**
     * 车牌编号
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;

    /**
     * 支付标识
     */
    @SerializedName("paymentMark")
    private String paymentMark = null;

    /**
     * No description is given; the price is held as a BigDecimal while bookAmount is a Double, so
     * converting between the two can add binary rounding.
     */
    @SerializedName("price")
    private BigDecimal price = null;

    public Double getBookAmount() {
        return bookAmount;
    }

    public void setBookAmount(Double bookAmount) {
        this.bookAmount = bookAmount;
    }

    public Date getBookBeginTime() {
        return bookBeginTime;
    }

    /**
     * Stores the Date reference as passed without copying it, so later changes to that Date object
     * show through this field.
     */
    public void setBookBeginTime(Date bookBeginTime) {
        this.bookBeginTime = bookBeginTime;
    }

    public Integer getBookType() {
        return bookType;
    }

    /**
     * An unset type stays null, so a caller unboxing it to int must check for null first.
     */
    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public Long getCarParkId() {
        return carParkId;
    }

    public void setCarParkId(Long carParkId) {
        this.carParkId = carParkId;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getLotId() {
        return lotId;
    }

    public void setLotId(Long lotId) {
        this.lotId = lotId;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getPaymentMark() {
        return paymentMark;
    }

    public void setPaymentMark(String paymentMark) {
        this.paymentMark = paymentMark;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}

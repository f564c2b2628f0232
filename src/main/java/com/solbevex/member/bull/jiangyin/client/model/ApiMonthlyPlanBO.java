/*
 * Describes one monthly-card plan a park sells: id, name, price, a unit code, a length in that
 * unit and the parks it covers, each mapped from JSON by @SerializedName. The length is read
 * together with cardType: code 1 counts effectiveDay in days and code 2 in months. So cardType 1
 * with effectiveDay 7 is a seven-day card, and cardType 2 with 3 is a three-month card. parks
 * holds nested ApiMonthlyPlanParkBO entries and is null when the key is absent.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 月卡套餐 (MonthlyPlanAdapter, MonthlyPlanVO)
 */
public class ApiMonthlyPlanBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 月卡名称
     */
    @SerializedName("monthlyCardName")
    private String monthlyCardName = null;
    /**
     * 价格
     */
    @SerializedName("amount")
    private BigDecimal amount = null;
    /**
     * 类型 1:天 2:月
     */
    @SerializedName("cardType")
    private Integer cardType = null;
    /**
     * 有效期(天或月)
     */
    @SerializedName("effectiveDay")
    private Integer effectiveDay = null;
    /**
     * 适用停车场
     */
    @SerializedName("parks")
    private List<ApiMonthlyPlanParkBO> parks = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMonthlyCardName() {
        return monthlyCardName;
    }

    public void setMonthlyCardName(String monthlyCardName) {
        this.monthlyCardName = monthlyCardName;
    }

    /**
     * Exact decimal price; compare with compareTo, not equals, since equals also checks scale.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getEffectiveDay() {
        return effectiveDay;
    }

    public void setEffectiveDay(Integer effectiveDay) {
        this.effectiveDay = effectiveDay;
    }

    public List<ApiMonthlyPlanParkBO> getParks() {
        return parks;
    }

    public void setParks(List<ApiMonthlyPlanParkBO> parks) {
        this.parks = parks;
    }
}

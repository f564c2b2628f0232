/*
 * Wraps a park's monthly-card detail as a single list of ApiMonthlyPlanBO entries read from the
 * JSON key monthlyCards; the list is null, not empty, when the key is missing.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 月租停车场详情 (MonthlyParkApi.getMonthlyParkDetail): the monthly cards the park sells (MonthlyParkAddActivity).
 */
public class ApiMonthlyParkBO implements Serializable {
    /**
     * 可开的月卡
     */
    @SerializedName("monthlyCards")
    private List<ApiMonthlyPlanBO> monthlyCards = null;

    public List<ApiMonthlyPlanBO> getMonthlyCards() {
        return monthlyCards;
    }

    public void setMonthlyCards(List<ApiMonthlyPlanBO> monthlyCards) {
        this.monthlyCards = monthlyCards;
    }
}

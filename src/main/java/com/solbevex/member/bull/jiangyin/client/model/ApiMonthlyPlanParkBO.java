/*
 * Holds one park entry of a monthly plan as mapped by Gson: the park name and whether it is
 * already covered monthly.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 月卡套餐适用的停车场 (ApiMonthlyPlanBO.parks)
 */
public class ApiMonthlyPlanParkBO implements Serializable {
    /**
     * 停车场名称
     */
    @SerializedName("carParkName")
    private String carParkName = null;
    /**
     * 是否已包月
     */
    @SerializedName("monthlyIs")
    private boolean monthlyIs;

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    /**
     * Unlike most fields in these models, monthlyIs is a primitive boolean, so a missing JSON key
     * leaves it false instead of null.
     */
    public boolean isMonthlyIs() {
        return monthlyIs;
    }

    public void setMonthlyIs(boolean monthlyIs) {
        this.monthlyIs = monthlyIs;
    }
}

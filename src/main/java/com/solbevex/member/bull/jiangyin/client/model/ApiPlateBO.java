/*
 * Holds a single plate string, mapped by Gson from the numberPlate key and null when absent; no
 * format check is made.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车牌 (PlateVO)
 */
public class ApiPlateBO implements Serializable {
    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }
}

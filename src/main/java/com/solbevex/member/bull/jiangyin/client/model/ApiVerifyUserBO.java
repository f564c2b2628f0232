/*
 * Holds three status codes about the user, for car authentication, car binding and real-name
 * authentication, each mapped by Gson from JSON.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享停车的资格校验 (ShareParkDetailActivity: carAuthed 2, carBinded 2 and realAuth 4 may lease)
 */
public class ApiVerifyUserBO implements Serializable {
    /**
     * 车辆认证
     */
    @SerializedName("carAuthed")
    private Integer carAuthed = null;
    /**
     * 车辆绑定
     */
    @SerializedName("carBinded")
    private Integer carBinded = null;
    /**
     * 实名认证
     */
    @SerializedName("realAuth")
    private Integer realAuth = null;

    /**
     * Each code is a nullable Integer. Compare with Integer.valueOf(2).equals(getCarAuthed()) or
     * check for null first, since getCarAuthed() == 2 unboxes and throws on null.
     */
    public Integer getCarAuthed() {
        return carAuthed;
    }

    public void setCarAuthed(Integer carAuthed) {
        this.carAuthed = carAuthed;
    }

    public Integer getCarBinded() {
        return carBinded;
    }

    public void setCarBinded(Integer carBinded) {
        this.carBinded = carBinded;
    }

    public Integer getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(Integer realAuth) {
        this.realAuth = realAuth;
    }
}

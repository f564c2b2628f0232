/*
 * Represents one registered car: id, plate, verification status, the front and back images of the
 * driving licence and a status remark, each read from the JSON key named in its @SerializedName.
 * authStatus is an Integer code from 1 to 4, as listed on the field, and authRemark carries the
 * reason when that code is 4. Every field starts null, so code that tests authStatus must handle
 * an absent value.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆 (car list; authStatus 1 未认证, 2 认证成功, 3 认证中, 4 认证失败)
 */
public class ApiCarManageBO implements Serializable {
    /**
     * id
     */
    @SerializedName("id")
    private Long id = null;
    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    private String numberPlate = null;
    /**
     * 认证状态 1:未认证 2:认证成功 3:认证中 4:认证失败
     */
    @SerializedName("authStatus")
    private Integer authStatus = null;
    /**
     * 行驶证正面
     */
    @SerializedName("driveImage")
    private String driveImage = null;
    /**
     * 行驶证反面
     */
    @SerializedName("driveBackImage")
    private String driveBackImage = null;
    /**
     * 认证备注(失败原因)
     */
    @SerializedName("authRemark")
    private String authRemark = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    /**
     * Returns a boxed Integer; comparing it with == against an int unboxes it and throws
     * NullPointerException if the key was absent.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getDriveImage() {
        return driveImage;
    }

    public void setDriveImage(String driveImage) {
        this.driveImage = driveImage;
    }

    public String getDriveBackImage() {
        return driveBackImage;
    }

    public void setDriveBackImage(String driveBackImage) {
        this.driveBackImage = driveBackImage;
    }

    public String getAuthRemark() {
        return authRemark;
    }

    public void setAuthRemark(String authRemark) {
        this.authRemark = authRemark;
    }
}

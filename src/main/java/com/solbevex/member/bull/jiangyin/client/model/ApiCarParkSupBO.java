package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 附近停车场 (NearByAdapter)
 */
public class ApiCarParkSupBO implements Serializable {
    /**
     * 名称
     */
    @SerializedName("name")
    private String name = null;
    /**
     * 地址
     */
    @SerializedName("address")
    private String address = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Describes one search hit, either a park or a plain place, by id, name, address and coordinates.
 * The id stays null for a place that is not a park, which is how the two kinds are told apart.
 * Latitude and longitude are boxed Doubles filled from the JSON keys of the same names.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索到的停车场或地点 (NearByAdapter, SearchActivity)
 */
public class ApiCarParkSupBO implements Serializable {
    /**
     * 停车场id (null for a place that is not a park)
     */
    @SerializedName("id")
    private Long id = null;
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

    /**
     * 纬度
     */
    @SerializedName("latitude")
    private Double latitude = null;
    /**
     * 经度
     */
    @SerializedName("longitude")
    private Double longitude = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Boxed Double, so a result without coordinates yields null rather than 0.0, and unboxing that
     * null throws.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}

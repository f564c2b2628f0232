/*
 * Holds one carousel banner as an image address and a jump link, both strings bound to the JSON
 * keys imageUrl and bannerUrl; a missing key leaves the field null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页轮播图 (SmHomeFragment)
 */
public class ApiBannerBO implements Serializable {
    /**
     * 图片地址
     */
    @SerializedName("imageUrl")
    private String imageUrl = null;
    /**
     * 跳转链接
     */
    @SerializedName("bannerUrl")
    private String bannerUrl = null;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returned as stored, with no check of its form.
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}

/*
 * Carries one advert as three strings, image address, title and link, each bound by
 * @SerializedName to a JSON key of the same name, so renaming a Java field does not change the
 * wire format. Any key the server omits stays null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告 (home bottom ads: SmHomeFragment, HomeBottomAdAdapter)
 */
public class ApiAdvertBO implements Serializable {
    /**
     * 图片地址
     */
    @SerializedName("imageUrl")
    private String imageUrl = null;
    /**
     * 标题
     */
    @SerializedName("title")
    private String title = null;
    /**
     * 广告链接
     */
    @SerializedName("advertUrl")
    private String advertUrl = null;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned exactly as stored; nothing here checks the form of the link.
     */
    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}

/*
 * Carries the title of one guide item, mapped by Gson from the title key and left null when
 * absent.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 使用指南 (GuideAdapter)
 */
public class ApiUserGuideBO implements Serializable {
    /**
     * 标题
     */
    @SerializedName("title")
    private String title = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

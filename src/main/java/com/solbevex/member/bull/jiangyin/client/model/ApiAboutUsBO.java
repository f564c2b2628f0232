/*
 * Holds the about-us text as a single string that Gson fills from the JSON key content; a payload
 * without that key leaves it null.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 关于我们 (Fragment4ViewModel.aboutUs; the Mine tab shows the text)
 */
public class ApiAboutUsBO implements Serializable {
    /**
     * 关于我们的文字
     */
    @SerializedName("content")
    private String content = null;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Describes one image-and-text message: title, content, cover address, an image-text flag and send
 * time, each read from the JSON key in its @SerializedName.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 图文消息 (活动/资讯: ActivityMessageAdapter, ActivityMessageAdapter1, MessageActivityAdapter1)
 */
public class ApiMemberImageSMSBO implements Serializable {
    /**
     * 标题
     */
    @SerializedName("title")
    private String title = null;
    /**
     * 内容
     */
    @SerializedName("content")
    private String content = null;
    /**
     * 封面
     */
    @SerializedName("cover")
    private String cover = null;
    /**
     * 是否图文
     */
    @SerializedName("isImageText")
    private Boolean isImageText = null;
    /**
     * 发送时间
     */
    @SerializedName("sendTime")
    private Date sendTime = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Boxed Boolean behind an is-prefixed getter, hence the name isIsImageText. Using it directly
     * in an if unboxes it and throws NullPointerException when the flag was absent;
     * Boolean.TRUE.equals(...) tolerates null.
     */
    public Boolean isIsImageText() {
        return isImageText;
    }

    public void setIsImageText(Boolean isImageText) {
        this.isImageText = isImageText;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}

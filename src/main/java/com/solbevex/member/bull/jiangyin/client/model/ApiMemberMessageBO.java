/*
 * Holds one notice: a business-type code, its text and its send time, each read from the JSON key
 * named in @SerializedName.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知消息 (NoticeMessageAdapter; IndexApi.getIndexNotification)
 */
public class ApiMemberMessageBO implements Serializable {
    /**
     * 业务类型 (Constants.MESSAGE_TYPE)
     */
    @SerializedName("bizType")
    private Integer bizType = null;
    /**
     * 内容
     */
    @SerializedName("content")
    private String content = null;
    /**
     * 发送时间
     */
    @SerializedName("sendTime")
    private Date sendTime = null;

    /**
     * Unboxing this when the key was absent throws NullPointerException, so check for null before
     * a switch.
     */
    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The stored Date instance is returned, not a copy.
     */
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}

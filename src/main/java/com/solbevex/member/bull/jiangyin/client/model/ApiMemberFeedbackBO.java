/*
 * Carries one feedback record: submission time, the text, the reply and picture addresses, all
 * mapped from JSON by @SerializedName. reply and pictureList stay null when the server sends no
 * such key, so a record without a reply or images must be handled as null, not only as empty.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 反馈记录 (FeedbackRecordAdapter, FeedbackRecordViewModel)
 */
public class ApiMemberFeedbackBO implements Serializable {
    /**
     * 反馈时间
     */
    @SerializedName("createTime")
    private Date createTime = null;
    /**
     * 内容
     */
    @SerializedName("content")
    private String content = null;
    /**
     * 回复
     */
    @SerializedName("reply")
    private String reply = null;
    /**
     * 图片
     */
    @SerializedName("pictureList")
    private List<String> pictureList = null;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * Returns the stored list itself; changes made through it alter this record.
     */
    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}

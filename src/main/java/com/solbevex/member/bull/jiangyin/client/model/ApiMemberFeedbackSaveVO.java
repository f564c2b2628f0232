/*
 * Builds a feedback or order-appeal request for sending as JSON: pictures, type code, the appealed
 * order code, the reason and the text. Each field is set through its setter before sending.
 * Pictures are addresses of images already uploaded, not image data, so uploading has to finish
 * first.
 */
package com.solbevex.member.bull.jiangyin.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈/申诉 (FeedbackViewModel.sendFeedback, sent as the JSON body)
 */
public class ApiMemberFeedbackSaveVO implements Serializable {
    /**
     * 图片(上传后的地址)
     */
    @SerializedName("pictureList")
    private List<String> pictureList = null;

    public List<String> getPictureList() {
        return pictureList;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * 类型 (2: 订单申诉)
     */
    @SerializedName("type")
    private Integer type = null;

    /**
     * 申诉的订单号
     */
    @SerializedName("orderCode")
    private String orderCode = null;

    /**
     * 申诉原因
     */
    @SerializedName("reason")
    private String reason = null;

    /**
     * 内容
     */
    @SerializedName("content")
    private String content = null;

    public Integer getType() {
        return type;
    }

    /**
     * Code 2 marks an order appeal, where orderCode and reason name the order and the grounds.
     * Other codes are not described here.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

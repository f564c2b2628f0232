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

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}

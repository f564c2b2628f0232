/*
 * Gson fills this envelope from one page of a list answer. Any key that is missing leaves its
 * field null.
 */
package com.solbevex.member.bull.jiangyin.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's envelope around one page of a list: read by common.ApiMapper only.
 */
public class PageApiResponse<T> {
    @SerializedName("success")
    private Boolean success = null;
    @SerializedName("errorCode")
    private String errorCode = null;
    @SerializedName("message")
    private String message = null;
    @SerializedName("dataList")
    private List<T> dataList = null;

    /**
     * This is a boxed Boolean, so compare it with true, because unboxing null throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer has no dataList.
     */
    public List<T> getDataList() {
        return dataList;
    }
}

package com.solbevex.member.bull.jiangyin.client;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope around one payload: read by common.ApiMapper only.
 */
public class ApiResponse<T> {
    /** true when the server did what was asked */
    @SerializedName("success")
    private Boolean success = null;
    /** the server's error code, when not successful */
    @SerializedName("errorCode")
    private String errorCode = null;
    /** the server's message, shown to the member when not successful */
    @SerializedName("message")
    private String message = null;
    @SerializedName("data")
    private T data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

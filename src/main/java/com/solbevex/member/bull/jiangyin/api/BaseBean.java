package com.solbevex.member.bull.jiangyin.api;

/**
 * What a failed call of the callback-style controllers (InvoiceController) hands to
 * MyCallBackListener.failed: the server's error code and message, or the transport's error.
 */
public class BaseBean {

    private final String errorCode;
    private final String message;

    public BaseBean(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

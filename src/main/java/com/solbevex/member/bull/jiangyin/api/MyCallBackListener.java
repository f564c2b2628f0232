/*
 * Callback reporting success or failure, each with an untyped data object.
 */
package com.solbevex.member.bull.jiangyin.api;

public interface MyCallBackListener {

    void success(Object data);

    void failed(Object data);
}

/*
 * Callback pair for an asynchronous request: success result or error message.
 */
package com.dalvenor.activity;

public interface ReqCallBack<T> {
    void onReqSuccess(T result);
    void onReqFailed(String errorMsg);
}

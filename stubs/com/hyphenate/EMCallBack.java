package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's EMCallBack: the answer of an asynchronous chat call
 * (logout, login, ...). The in-memory chat in com.hyphenate.chat answers through it.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

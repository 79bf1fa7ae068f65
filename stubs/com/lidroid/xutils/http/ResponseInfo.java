/**
 * Stand-in for xUtils 2's ResponseInfo: the answer HttpUtils hands to RequestCallBack.onSuccess;
 * result is the response body (as UTF-8 text for ResponseInfo<String>).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

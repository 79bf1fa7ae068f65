/**
 * Stand-in for xUtils 2's HttpException: a failed request (transport error or HTTP error status),
 * passed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

/**
 * Stand-in for xUtils 2's RequestParams: holds the request body entity and its content type for
 * HttpUtils.send.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {

    private HttpEntity bodyEntity;
    private String contentType;

    public RequestParams() {
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** The Content-Type sent with the body; unset, the entity's own type is sent. */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }

    public String getContentType() {
        return contentType;
    }
}

/**
 * Stand-in for xUtils 2's HttpUtils: a small working HTTP client that hands each request on to
 * loopj's AsyncHttpClient (answers come back on the calling thread's Looper). When the system
 * property "classroom.server" is set ("host:port"), every request goes through that address as an
 * HTTP proxy (the backend stand-in, which routes by path); unset, requests go to their own URLs.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;

public class HttpUtils {

    private final AsyncHttpClient client = new AsyncHttpClient();

    public HttpUtils() {
        String server = System.getProperty("classroom.server");
        if (server != null && server.length() > 0) {
            int colon = server.lastIndexOf(':');
            client.setProxy(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        }
    }

    public void configTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                callBack.onSuccess(new ResponseInfo<String>(toText(body)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                String text = toText(body);
                String message = text != null && text.length() > 0 ? text
                        : (error != null ? error.getMessage() : "HTTP " + statusCode);
                callBack.onFailure(new HttpException(message, error), message);
            }
        };

        HttpEntity entity = params != null ? params.getEntity() : null;
        String contentType = params != null ? params.getContentType() : null;
        if (entity != null && contentType == null && entity.getContentType() != null) {
            contentType = entity.getContentType().getValue();
        }

        if (method == HttpRequest.HttpMethod.GET) {
            client.get(url, handler);
        } else if (entity != null) {
            client.post(null, url, entity, contentType, handler);
        } else {
            client.post(url, handler);
        }
    }

    private static String toText(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Builds one shared OkHttp client on first use and sends every request asynchronously through it.
 * requestAsyn turns the parameter map into a request, and OkHttp runs it on its own threads. The
 * outcome is handed to successCallBack or failedCallBack, which post to the main-thread handler so
 * that ReqCallBack methods run where views may be touched. The client and the handler are created
 * once in the constructor, and every call shares them.
 */
package com.dalvenor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求管理: one client for the app. requestAsyn sends the parameters (type 1: a form POST,
 * otherwise a GET with them in the query) and answers the body text through the ReqCallBack on the
 * main thread; a failed call or an HTTP error answers onReqFailed. When the system property
 * classroom.server (host:port) is set, requests go through that address as an HTTP proxy, like
 * HttpUtil's client.
 */
public class OkhttpRequestManager {

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile OkhttpRequestManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler okHttpHandler;

    private OkhttpRequestManager(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        String server = System.getProperty("classroom.server");
        if (server != null && server.contains(":")) {
            int i = server.lastIndexOf(':');
            builder.proxy(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(server.substring(0, i), Integer.parseInt(server.substring(i + 1)))));
        }
        mOkHttpClient = builder.build();
        okHttpHandler = new Handler(Looper.getMainLooper());
    }

    public static OkhttpRequestManager getInstance(Context context) {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from building two clients. Only the
        // application context is passed on.
        if (mInstance == null) {
            synchronized (OkhttpRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpRequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步请求
     *
     * @param type 1: POST 表单, 其他: GET
     */
    public <T> void requestAsyn(String actionUrl, int type, HashMap<String, Object> paramsMap, final ReqCallBack<T> callBack) {
        Request request;
        if (type == 1) {
            FormBody.Builder form = new FormBody.Builder();
            // Each value becomes text through String.valueOf, so a null value is sent as "null".
            for (Map.Entry<String, Object> e : paramsMap.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            request = new Request.Builder().url(actionUrl).post(form.build()).build();
        } else {
            HttpUrl.Builder url = HttpUrl.parse(actionUrl).newBuilder();
            for (Map.Entry<String, Object> e : paramsMap.entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request = new Request.Builder().url(url.build()).get().build();
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when the call cannot complete, for example no connection or a timeout
                // after the 20-second limits. The exception detail is dropped, and only a fixed
                // message reaches the callback.
                failedCallBack("访问失败", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. It runs before the
                // status check, so on an HTTP error the body is consumed and discarded.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    successCallBack(body, callBack);
                } else {
                    failedCallBack("服务器错误", callBack);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void successCallBack(final String result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // The cast is unchecked: the callback always receives the body String,
                    // whatever T is.
                    callBack.onReqSuccess((T) result);
                }
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }
}

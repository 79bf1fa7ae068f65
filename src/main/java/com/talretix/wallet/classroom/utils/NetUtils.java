/*
 * Sends a POST through the application's shared AsyncHttpClient and hands NetHttpCallBack the
 * reply body as a string; a null body is passed on as "".
 */
package com.talretix.wallet.classroom.utils;

import android.content.Context;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.talretix.wallet.classroom.widget.NetHttpCallBack;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 钱包模块的网络请求：用 MyApplication 的 AsyncHttpClient 发 POST，回调里交回响应原文
 */
public class NetUtils {

	public static void doPost(Context context, String url, RequestParams params,
			final NetHttpCallBack callBack) {
		MyApplication.getInstance().asyncHttpClient.post(context, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// new String decodes with the platform default charset, which is UTF-8 on
						// Android.
						callBack.onOk(responseBody == null ? "" : new String(
								responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						callBack.onFail(responseBody == null ? ""
								: new String(responseBody), error);
					}

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						// Narrowing to int keeps byte counts exact only below Integer.MAX_VALUE.
						callBack.onProgress((int) bytesWritten, (int) totalSize);
					}
				});
	}
}

package com.talretix.wallet.classroom.widget;

/**
 * NetUtils.doPost 的回调
 */
public interface NetHttpCallBack {

	/** 上传进度（字节） */
	void onProgress(int currentBytes, int totalBytes);

	/** 请求成功，json 为响应原文 */
	void onOk(String json);

	/** 请求失败，json 为响应原文（没有时为 ""） */
	void onFail(String json, Throwable arg1);
}

/*
 * Writes info and debug messages to Logcat under the single tag classroom.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.util.Log;

/**
 * 日志工具（原 LogUtil 与 LogUtils 合一）
 */
public class LogUtils {

	private static final String TAG = "classroom";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}

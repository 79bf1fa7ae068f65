/*
 * Reads and writes strings and ints in the private USER preferences file. Each call looks the file
 * up by name, and writes use commit, which blocks until the value is saved.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 "USER" 偏好文件，和登录时保存用户信息的文件是同一个
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "USER";

	/**
	 * Within a process, getSharedPreferences returns the same cached instance for each file name,
	 * so repeated lookups are cheap.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}
}

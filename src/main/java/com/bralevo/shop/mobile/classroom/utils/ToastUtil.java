/*
 * Shows short toasts from text or from a string resource. The resource-id MyToast and showMsg do
 * exactly the same thing.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void MyToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void MyToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMsg(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}

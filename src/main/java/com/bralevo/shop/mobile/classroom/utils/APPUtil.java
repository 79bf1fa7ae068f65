/*
 * Static helpers for views, units, device features and time text, plus two public static fields
 * through which screens pass state between instances.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 应用常用工具
 */
public class APPUtil {

	/**
	 * Saved countdown of the SMS-code button ("time" left and "ctime" when saved), kept across
	 * RegisterActivity instances. Null until RegisterActivity.onDestroy fills it.
	 */
	public static Map<String, Long> map;

	/** Local path of the avatar last picked in MyInfoActivity. */
	public static String avatar;

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 隐藏软键盘 */
	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With nothing focused, the decor view is used, so a window token is still available
			// to hide the keyboard.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static int dp2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 15 dp at density 1.5 is 22.5, which
		// becomes 23.
		return (int) (dp * density + 0.5f);
	}

	/** 设备是否有摄像头 */
	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_ANY);
	}

	/** 毫秒时间戳转成 "yyyy-MM-dd HH:mm" */
	public static String getStrTime(String millis) {
		// millis must be a decimal long, or parseLong throws NumberFormatException; the text uses
		// the default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long
				.parseLong(millis)));
	}

	/** 在 TextView 左侧放一个图标 */
	public static void setDrawable(Context context, TextView textView, int drawableId) {
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 让放在 ScrollView 里的 ListView 显示全部条目：高度设为所有条目高度与分隔线之和
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is newly created from the adapter and measured with spec 0, which is
			// UNSPECIFIED, giving its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}

package com.bralevo.shop.mobile.classroom.utils;

import android.app.Activity;

import com.bralevo.shop.mobile.classroom.R;

/**
 * Activity 切换动画
 */
public class ActivityAmin {

	/** 打开新页面：新页面从右侧滑入，当前页面不动 */
	public static void startActivityAmin(Activity activity) {
		// It affects the transition just requested, so it has to be called right after
		// startActivity.
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}

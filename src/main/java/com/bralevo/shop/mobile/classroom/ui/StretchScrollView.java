/*
 * Makes a ScrollView show the platform over-scroll effect at its ends, even when the content is
 * too short to scroll.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可拉伸的 ScrollView：内容滚到头后仍可再拉一段，松手弹回（这里用系统的越界效果）
 */
public class StretchScrollView extends ScrollView {

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}
}

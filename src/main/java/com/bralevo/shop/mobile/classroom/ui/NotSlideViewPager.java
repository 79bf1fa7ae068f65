/*
 * Turns off finger swiping on a ViewPager by refusing every touch, so pages change only through
 * setCurrentItem.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的ViewPager：页面只随setCurrentItem切换（标签栏点击），手指滑动不翻页。
 */
public class NotSlideViewPager extends ViewPager {

	public NotSlideViewPager(Context context) {
		super(context);
	}

	public NotSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting leaves touches to the page's children.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}

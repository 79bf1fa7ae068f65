package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for a list inside a scrolling page.
 */
public class ListViewLin extends ListView {

	public ListViewLin(Context context) {
		super(context);
	}

	public ListViewLin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewLin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures with the largest AT_MOST height, so every row is laid out and the view is as tall
	 * as all its rows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

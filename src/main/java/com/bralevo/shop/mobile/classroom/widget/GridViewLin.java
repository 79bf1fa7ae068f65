package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for a grid inside a scrolling page or popup.
 */
public class GridViewLin extends GridView {

	public GridViewLin(Context context) {
		super(context);
	}

	public GridViewLin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewLin(Context context, AttributeSet attrs, int defStyle) {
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

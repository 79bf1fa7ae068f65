package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that is as tall as all its groups and children, for a list inside a scrolling page.
 */
public class ExpandableListViewLin extends ExpandableListView {

	public ExpandableListViewLin(Context context) {
		super(context);
	}

	public ExpandableListViewLin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableListViewLin(Context context, AttributeSet attrs, int defStyle) {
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

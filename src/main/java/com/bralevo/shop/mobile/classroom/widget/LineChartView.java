/*
 * Draws a line chart of integer values scaled so the largest reaches near the top, with one
 * equal-width column per value and its date label below, and lets a tap pick a column. setScore
 * replaces the data and resets the selection to the first point. onDraw and onTouchEvent both
 * place columns with the same width-over-count rule, so a tapped column and its drawn point line
 * up.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 折线图：每个点占同样宽的一格，点在格子中间（和上方一格一个的标记对齐），点下方写它的日期文字。
 * 点击某一格选中那个点，并通过 OnClickBack 告诉调用者它的序号。
 */
public class LineChartView extends View {

	/** 选中点的回调 */
	public interface OnClickBack {
		void onSelected(int seleted);
	}

	private int[] score = new int[0];
	private String[] monthText = new String[0];
	private int selected = 0;
	private OnClickBack onClickBack;

	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.rgb(0x3a, 0x9b, 0xf0));
		linePaint.setStrokeWidth(2 * density);
		pointPaint.setColor(Color.rgb(0x3a, 0x9b, 0xf0));
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(11 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnClickBack(OnClickBack onClickBack) {
		this.onClickBack = onClickBack;
	}

	/** 设置各点的值和日期文字（两个数组一样长），选中第一个点 */
	public void setScore(int[] score, String[] monthText) {
		this.score = score;
		this.monthText = monthText;
		selected = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An EXACTLY height is used as given, AT_MOST takes the smaller of it and 180dp, and an
		// unspecified height becomes 180dp; the width follows the parent's spec.
		int height = resolveSize((int) (180 * density), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	// 第 i 个点的横坐标：第 i 格的中间
	private float xOf(int i) {
		// With a width of 300 and three points, x is 50, 150 and 250.
		return getWidth() * (i + 0.5f) / score.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (score.length == 0) {
			return;
		}
		int max = 0;
		for (int s : score) {
			max = Math.max(max, s);
		}
		float textHeight = 20 * density;
		float top = 10 * density;
		float bottom = getHeight() - textHeight;
		float[] y = new float[score.length];
		for (int i = 0; i < score.length; i++) {
			// The largest value sits at top and zero at bottom: with a height of 180dp and values
			// {2, 4}, bottom is 160dp and the 2 lands at 160 - 150·2/4 = 85dp; all-zero data lies
			// flat on the baseline.
			y[i] = max == 0 ? bottom : bottom - (bottom - top) * score[i] / max;
		}
		canvas.drawLine(0, bottom, getWidth(), bottom, textPaint);
		for (int i = 0; i < score.length; i++) {
			if (i > 0) {
				canvas.drawLine(xOf(i - 1), y[i - 1], xOf(i), y[i], linePaint);
			}
			canvas.drawCircle(xOf(i), y[i], (i == selected ? 5 : 3) * density, pointPaint);
			if (i < monthText.length && monthText[i] != null) {
				canvas.drawText(monthText[i], xOf(i), getHeight() - 5 * density, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (score.length == 0 || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap picks the column it falls in: x = 160 on a 300-wide view with three points
			// gives 1, and the clamp keeps edge taps inside 0..length-1.
			int i = (int) (event.getX() * score.length / getWidth());
			selected = Math.max(0, Math.min(score.length - 1, i));
			invalidate();
			if (onClickBack != null) {
				onClickBack.onSelected(selected);
			}
		}
		// Every event is consumed once there is data, so the ACTION_UP that selects a point is
		// delivered.
		return true;
	}
}

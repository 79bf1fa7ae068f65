/*
 * Builds the title row in code and keeps it, the optional line and the current page in step with a
 * ViewPager. setViewPager creates one equal-width title per string, styles the current page's
 * title and listens to the pager; setNavLine adds the line below the row. The line's width and
 * offset both come from tabWidth, the view's width divided by the title count. That width is 0
 * until setViewPager has run and the view has a width, and onSizeChanged recomputes it.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 导航栏: a row of titles over a ViewPager, one a page, sharing the width; a tap on a title turns
 * to its page, and a line under the titles follows the page.
 */
public class NavitationLayout extends RelativeLayout {

	private LinearLayout titleLayout;
	private TextView[] titleViews;
	private View navLine;
	private ViewPager viewPager;
	private int unselectedColor, selectedColor;
	private int unselectedSize, selectedSize;
	private int currentPosition;

	public NavitationLayout(Context context) {
		this(context, null);
	}

	public NavitationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// A generated id lets setNavLine place the line BELOW this row.
		titleLayout.setId(generateViewId());
		addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * @param unselectedColor 未选中标题的颜色 (colour resource)
	 * @param selectedColor   选中标题的颜色 (colour resource)
	 * @param unselectedSize  未选中标题的字号 (sp)
	 * @param selectedSize    选中标题的字号 (sp)
	 * @param titlePadding    标题左右内边距 (dp)
	 * @param titleMargin     标题之间的间距 (dp)
	 * @param smoothScroll    点击标题时 ViewPager 是否平滑滚动
	 */
	public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectedColor,
			int selectedColor, int unselectedSize, int selectedSize, int titlePadding, int titleMargin,
			final boolean smoothScroll) {
		this.viewPager = viewPager;
		this.unselectedColor = ContextCompat.getColor(context, unselectedColor);
		this.selectedColor = ContextCompat.getColor(context, selectedColor);
		this.unselectedSize = unselectedSize;
		this.selectedSize = selectedSize;
		// The title of the pager's current page starts out selected.
		currentPosition = viewPager.getCurrentItem();

		titleLayout.removeAllViews();
		titleViews = new TextView[titles.length];
		int padding = dp(titlePadding);
		for (int i = 0; i < titles.length; i++) {
			TextView textView = new TextView(context);
			textView.setText(titles[i]);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(padding, dp(10), padding, dp(10));
			// Width 0 with weight 1 shares the row equally among the titles; margins and padding
			// are in dp, and text sizes are applied later in sp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.leftMargin = dp(titleMargin);
			params.rightMargin = dp(titleMargin);
			final int position = i;
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavitationLayout.this.viewPager.setCurrentItem(position, smoothScroll);
				}
			});
			titleLayout.addView(textView, params);
			titleViews[i] = textView;
		}
		showSelected();

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The line slides with the drag: page 1 scrolled 40% with four titles on a
				// 1080px-wide view puts it at 1.4 × 270 = 378px.
				moveLine(position + positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				// Kept here so onSizeChanged can put the line back on the current page.
				currentPosition = position;
				showSelected();
				moveLine(position);
			}
		});
	}

	/**
	 * 导航线
	 *
	 * @param height   高度 (dp)
	 * @param color    颜色 (colour resource)
	 * @param position 线起初所在的标题
	 */
	public void setNavLine(Context context, int height, int color, int position) {
		// Calling again replaces the earlier line instead of adding a second one.
		if (navLine != null) {
			removeView(navLine);
		}
		navLine = new View(context);
		navLine.setBackgroundColor(ContextCompat.getColor(context, color));
		LayoutParams params = new LayoutParams(tabWidth(), dp(height));
		params.addRule(BELOW, titleLayout.getId());
		addView(navLine, params);
		moveLine(position);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (navLine != null) {
			navLine.getLayoutParams().width = tabWidth();
			// The new width takes effect through a layout request posted to run after the current
			// layout pass.
			post(navLine::requestLayout);
			moveLine(currentPosition);
		}
	}

	private void showSelected() {
		for (int i = 0; i < titleViews.length; i++) {
			boolean selected = i == currentPosition;
			titleViews[i].setTextColor(selected ? selectedColor : unselectedColor);
			titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : unselectedSize);
		}
	}

	private void moveLine(float position) {
		if (navLine != null) {
			navLine.setTranslationX(position * tabWidth());
		}
	}

	private int tabWidth() {
		// Returns 0 when no titles are set, which leaves the line zero-width and unmoved.
		return titleViews == null || titleViews.length == 0 ? 0 : getWidth() / titleViews.length;
	}

	private int dp(int value) {
		// Converts dp to pixels, dropping the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}

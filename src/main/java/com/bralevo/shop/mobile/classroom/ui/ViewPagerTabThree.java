/*
 * Moves an indicator under three tabs so that it tracks a ViewPager. setViewPager must be called
 * first. It stores the pager and the three tab TextViews and registers the inner listener. As
 * pages scroll, the listener scrolls this group so its first child, laid out one third wide,
 * slides along. When a page is selected, the listener colours the selected tab blue and the other
 * two black.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * ViewPager tab条
 * 
 */

public class ViewPagerTabThree extends ViewGroup {
	private ViewPager mViewPager;
	private PageListener mPageListener= new PageListener();
	private Context mContext;
	private Scroller mScroller;
	private int mWidth,mHeight;
	
	private TextView mTab1;
	private TextView mTab2;
	private TextView mTab3;
	
	public ViewPagerTabThree(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScroller = new Scroller(mContext);
	}

	/**
	 * Only the first child is placed, at a third of the measured width and full height; any other
	 * children are left unlaid.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() > 0) {
			getChildAt(0).layout(0, 0, mWidth/3, mHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width and height are cached here because onLayout and the scroll offset both use them.
		mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
	}
	 
	/**
	 * 设置关联pager
	 * 
	 * @param pager
	 */
	public void setViewPager(ViewPager pager,TextView tab1,TextView tab2,TextView tab3) {

		// The listener is registered only here, so no tracking or recolouring happens before this
		// call.
		mViewPager = pager;
		
		mTab1 = tab1;
		mTab2 = tab2;
		mTab3 = tab3;
		// 在PageScrolled中设置上划屏幕效果
		mViewPager.setOnPageChangeListener(mPageListener);
		

	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the scroller reports an animation in progress, jump to its current point and
		// request another frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * A negative scroll shifts the content right. For example, with a width of 900, position 1
		 * and an offset of 0.5, the call is scrollTo(-300 - 150, 0), which puts the indicator
		 * 450px from the left, halfway under the second tab.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 直接滑动
			scrollTo(-position * mWidth/3 - Math.round(mWidth * positionOffset /3), 0);
		}

		@Override
		public void onPageSelected(int position) {
			// Positions outside 0 to 2 match no branch and leave the tab colours unchanged.
			if(position == 0){
				mTab1.setTextColor(getResources().getColor(R.color.common_top_bar_blue));
				mTab2.setTextColor(getResources().getColor(R.color.black));
				mTab3.setTextColor(getResources().getColor(R.color.black));
			}
			if(position == 1){
				mTab1.setTextColor(getResources().getColor(R.color.black));
				mTab2.setTextColor(getResources().getColor(R.color.common_top_bar_blue));
				mTab3.setTextColor(getResources().getColor(R.color.black));
			}
			if(position == 2){
				mTab1.setTextColor(getResources().getColor(R.color.black));
				mTab2.setTextColor(getResources().getColor(R.color.black));
				mTab3.setTextColor(getResources().getColor(R.color.common_top_bar_blue));
			}
		}

	}

}

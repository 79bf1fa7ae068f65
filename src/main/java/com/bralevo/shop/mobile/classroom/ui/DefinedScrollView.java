/*
 * Lays the children out as full-height pages stacked downward and moves between them by changing
 * this container's scroll offset. A move of more than a twentieth of the height is intercepted,
 * and each later move drags the offset within the page range. On release, snapToPage picks the
 * next, previous or same page and animates there with the Scroller, which computeScroll steps
 * through frame by frame. downY, lastY and currentPage are shared by the interception and touch
 * handlers.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 分页滚动的容器：每个子View占满一整页，上下排列；手指上滑/下滑超过一定距离翻到下一页/上一页，
 * 否则回到当前页。翻页后通过PageListener报告当前页（从0开始）。
 */
public class DefinedScrollView extends ViewGroup {

	/** 翻页监听 */
	public interface PageListener {
		void page(int page);
	}

	private Scroller scroller;
	private PageListener pageListener;
	/**
	 * The page that the release decision starts from; only snapToPage changes it.
	 */
	private int currentPage = 0;
	private float downY;
	private float lastY;

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is forced to exactly the container's measured size, so each fills one page.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i starts at i times the height, so a scroll offset of page times height shows
			// that page. With a height of 800, page 2 sits at 1600.
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// These are recorded here too because, once a move is intercepted, onTouchEvent gets
			// the later moves but not this down event.
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖直方向移动明显时由本容器处理
			if (Math.abs(ev.getY() - downY) > getHeight() / 20) {
				// With a height of 800, the integer threshold is 40 px, so a longer vertical move
				// takes the gesture from the children.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			// Returning true keeps later events coming here when no child took the down event.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive dy, which scrolls toward later pages.
			int dy = (int) (lastY - event.getY());
			int maxY = Math.max(0, (getChildCount() - 1) * getHeight());
			// The offset is clamped so a drag never shows space above the first page or below the
			// last one.
			int y = Math.max(0, Math.min(maxY, getScrollY() + dy));
			scrollTo(0, y);
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float moved = downY - event.getY();
			int page = currentPage;
			// With a height of 800, a release more than 200 px above the down point goes to the
			// next page, and a shorter drag returns to currentPage.
			if (moved > getHeight() / 4) {
				page++;
			} else if (moved < -getHeight() / 4) {
				page--;
			}
			snapToPage(page);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 滚动到指定页，并报告当前页 */
	private void snapToPage(int page) {
		// This clamps the page to the children, so a drag past the last page stays on it; with no
		// children the page is 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dy = page * getHeight() - getScrollY();
		// The duration in ms equals the distance in px, so a page 300 px away takes 300 ms.
		scroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
		invalidate();
		// currentPage and the listener are updated at once, before the animation ends, and the
		// listener is called even when the page is unchanged.
		currentPage = page;
		if (pageListener != null) {
			pageListener.page(page);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame moves the offset and asks for another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}

package com.bralevo.shop.mobile.classroom.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with pull-to-refresh and load-more, reported through a LoadingListener.
 * <p>
 * A pull down of more than 60dp while the list is at its top calls onRefresh(); scrolling to the
 * last item (with a LinearLayoutManager) calls onLoadMore(). Each call waits for
 * refreshComplete() or loadMoreComplete() before the next one; setNoMore(true) stops load-more
 * until setNoMore(false) or the next refresh. No header or footer is drawn, so the style and
 * arrow setters have nothing to change.
 */
public class XRecyclerView extends RecyclerView {

	private static final float DRAG_RATE = 2f;

	private LoadingListener mLoadingListener;
	private boolean pullRefreshEnabled = true;
	private boolean isRefreshing = false;
	private boolean isLoadingData = false;
	private boolean isNoMore = false;
	private float mLastY = -1;
	private float mPulled = 0;

	public XRecyclerView(Context context) {
		super(context);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoadingListener(LoadingListener listener) {
		mLoadingListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	/** Not drawn: there is no refresh header. */
	public void setRefreshProgressStyle(int style) {
	}

	/** Not drawn: there is no load-more footer. */
	public void setLoadingMoreProgressStyle(int style) {
	}

	/** Not drawn: there is no refresh header. */
	public void setArrowImageView(int resId) {
	}

	/**
	 * 刷新完成
	 */
	public void refreshComplete() {
		isRefreshing = false;
	}

	/**
	 * 加载更多完成
	 */
	public void loadMoreComplete() {
		isLoadingData = false;
	}

	/**
	 * 没有更多数据: load-more stays off while noMore is true
	 */
	public void setNoMore(boolean noMore) {
		isLoadingData = false;
		isNoMore = noMore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!canScrollVertically(-1)) {
				mPulled = Math.max(0, mPulled + deltaY / DRAG_RATE);
			} else {
				mPulled = 0;
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			float threshold = 60 * getResources().getDisplayMetrics().density;
			if (ev.getAction() == MotionEvent.ACTION_UP && mPulled > threshold && pullRefreshEnabled
					&& !isRefreshing && mLoadingListener != null) {
				isRefreshing = true;
				isNoMore = false;
				mLoadingListener.onRefresh();
			}
			mPulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE || mLoadingListener == null
				|| isLoadingData || isNoMore || isRefreshing) {
			return;
		}
		LayoutManager layoutManager = getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getItemCount() == 0) {
			return;
		}
		int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		if (last >= layoutManager.getItemCount() - 1) {
			isLoadingData = true;
			mLoadingListener.onLoadMore();
		}
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface LoadingListener {

		void onRefresh();

		void onLoadMore();
	}
}

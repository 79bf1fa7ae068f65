package com.bralevo.shop.mobile.classroom.widget.xrecyclerview;

import java.util.List;

/**
 * Ends a refresh or load-more of an XRecyclerView after a page came back.
 */
public class XRecyclerUtils {

	/**
	 * A page arrived: ends the refresh or load-more, and turns load-more off when the page is
	 * shorter than pageSize (the last page) or missing, on otherwise.
	 */
	public static void setRefreshAndLoad(boolean isLoadMore, List<?> data, int pageSize,
			XRecyclerView recyclerView) {
		if (isLoadMore) {
			recyclerView.loadMoreComplete();
		} else {
			recyclerView.refreshComplete();
		}
		recyclerView.setNoMore(data == null || data.size() < pageSize);
	}

	/**
	 * The request failed: ends the refresh or load-more so the user can try again. pageNum is the
	 * page that was asked for; the caller keeps it.
	 */
	public static void fallStopRefresh(boolean isLoadMore, XRecyclerView recyclerView, int pageNum) {
		if (isLoadMore) {
			recyclerView.loadMoreComplete();
		} else {
			recyclerView.refreshComplete();
		}
	}
}

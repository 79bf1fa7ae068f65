/*
 * Holder for CommonRyAdapter items that finds each child view by id once and answers later calls
 * from its cache.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView的通用ViewHolder: caches the views of its item found by id.
 */
public class CommonRyViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();

	public CommonRyViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * 通过控件的Id获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// On a miss findViewById runs and its result is stored. A null result is stored too, but
		// get returns null again, so that id is looked up anew on the next call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public CommonRyViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		return this;
	}
}

/*
 * Binds a list to a RecyclerView with one item layout. onCreateViewHolder inflates mLayoutId into
 * a CommonRyViewHolder, and onBindViewHolder passes that holder, the item at the position and the
 * position itself to the subclass's convert. setDatas swaps in a new list and redraws every item.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView的通用适配器: every item inflates layoutId, and convert() fills it through a
 * CommonRyViewHolder. A null list shows no items.
 */
public abstract class CommonRyAdapter<T> extends RecyclerView.Adapter<CommonRyViewHolder> {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mLayoutId;

	public CommonRyAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mLayoutId = layoutId;
	}

	/**
	 * 替换数据并刷新
	 */
	public void setDatas(List<T> datas) {
		// The list is kept by reference, so later changes to it show after a refresh. Passing null
		// shows no items.
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public CommonRyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false lets the layout's own params apply, while
		// RecyclerView attaches the view itself.
		View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		return new CommonRyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(CommonRyViewHolder holder, int position) {
		// RecyclerView binds only positions below getItemCount, so mDatas is non-null whenever
		// this runs.
		convert(holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * 填充一项
	 */
	public abstract void convert(CommonRyViewHolder holder, T t, int position);
}

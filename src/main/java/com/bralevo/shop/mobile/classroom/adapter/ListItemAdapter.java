package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in myList and the context that getView inflates
 * with. Subclasses only write getView.
 * <p>
 * setList keeps the caller's list by reference, so later changes to that list show after
 * notifyDataSetChanged; addList appends to the held list in place.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> myList = new ArrayList<T>();

	public ListItemAdapter(Context context) {
		this.context = context;
	}

	/** With the rows to start with (kept by reference, as setList does). */
	public ListItemAdapter(Context context, List<T> list) {
		this.context = context;
		this.myList = list;
	}

	/**
	 * 设置数据. A null list shows no rows.
	 */
	public void setList(List<T> list) {
		this.myList = list;
		notifyDataSetChanged();
	}

	/**
	 * 追加数据(加载下一页)
	 */
	public void addList(List<T> list) {
		if (myList == null) {
			myList = new ArrayList<T>();
		}
		if (list != null) {
			myList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the held list itself (null after setList(null)).
	 */
	public List<T> getList() {
		return myList;
	}

	@Override
	public int getCount() {
		return myList == null ? 0 : myList.size();
	}

	@Override
	public T getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

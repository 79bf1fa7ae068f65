/*
 * Lists search-history strings, one TextView row each, and reuses recycled rows through a
 * ViewHolder kept in the row's tag. setList and clearList both refresh the list view, and getList
 * hands back the same list object the adapter holds.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

import java.util.List;

/**
 * 搜索历史: one search term a row. The list is held by reference, so clearList empties the
 * caller's history too.
 */
public class HisAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;

	public HisAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<String> getList() {
		return list;
	}

	/**
	 * Needs a list from setList first. It clears that list object itself, so the caller's history
	 * is empty as well.
	 */
	public void clearList() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its TextView found once, then the holder goes into the tag. A
		// recycled row reuses that holder, so only setText runs for it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.his_item, null);
			holder.his_item_tv = (TextView) convertView.findViewById(R.id.his_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.his_item_tv.setText(list.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView his_item_tv;
	}
}

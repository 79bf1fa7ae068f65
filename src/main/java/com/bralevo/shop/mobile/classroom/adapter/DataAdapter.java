/*
 * Shows each string of the held list as one line of text in the platform's one-line row layout,
 * reusing a recycled row when one is given.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 月份列表: one line of text per row.
 */
public class DataAdapter extends ListItemAdapter<String> {

	public DataAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled row just has its text replaced.
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(myList.get(position));
		return convertView;
	}
}

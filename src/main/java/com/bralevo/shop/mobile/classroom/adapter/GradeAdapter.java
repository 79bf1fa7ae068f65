/*
 * Shows grade options as rows with a text label and a radio icon. Tapping a row flips that bean's
 * state between 0 and 1 and redraws the list. Other rows are left untouched, so any number of
 * grades can be on at once. The bean's state field is the only record of selection, and callers
 * read it back through getList.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Grade;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

	private List<Grade.DataBean> list;
	private Context context;
	private LayoutInflater inflater;

	public GradeAdapter(Context context, List<Grade.DataBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<Grade.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addList(List<Grade.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the field itself, whose beans carry the current selection states.
	 */
	public List<Grade.DataBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && !list.isEmpty() ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return list != null && !list.isEmpty() ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Grade.DataBean dataBean = list.get(position);
		final ViewHolder itemHolder;
		if (null == convertView) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grade_item, null);
			itemHolder.grade_tv = (TextView) convertView
					.findViewById(R.id.grade_tv);
			itemHolder.grade_iv = (ImageView) convertView
					.findViewById(R.id.grade_iv);
			itemHolder.grade_rl = (RelativeLayout) convertView
					.findViewById(R.id.grade_rl);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is reattached on each bind so it captures the bean now shown in this
		// possibly recycled row.
		itemHolder.grade_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only 0 flips to 1; any other value counts as on and flips to 0.
				if (dataBean.getState() == 0) {
					dataBean.setState(1);
				} else {
					dataBean.setState(0);
				}

				GradeAdapter.this.notifyDataSetChanged();
			}
		});

		// The icon is set in both branches because a recycled row may still show the previous
		// bean's icon.
		if (dataBean.getState() == 0) {
			itemHolder.grade_iv.setImageResource(R.drawable.sel_radio1_off);
		} else {
			itemHolder.grade_iv.setImageResource(R.drawable.sel_radio1_on);
		}

		itemHolder.grade_tv.setText(dataBean.getTextValue());

		return convertView;
	}

	static class ViewHolder {
		public TextView grade_tv;
		public ImageView grade_iv;
		public RelativeLayout grade_rl;
	}
}

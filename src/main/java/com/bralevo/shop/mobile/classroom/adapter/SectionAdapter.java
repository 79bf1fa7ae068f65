/*
 * Lists Section.DataBean items in a ListView, showing each item's text value in one TextView per
 * row. The adapter keeps the caller's list object: setList replaces the reference, and addList
 * appends into that same list before refreshing. Row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Section;

import java.util.List;

public class SectionAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	private List<Section.DataBean> list;

	public SectionAdapter(Context context, List<Section.DataBean> list) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.list=list;
	}

	public void setList(List<Section.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Mutates the list held now, which may be the caller's. It needs a non-null list from the
	 * constructor or setList.
	 */
	public void addList(List<Section.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public List<Section.DataBean> getList() {
		return list;
	}


	public int getCount() {
		// A null or empty list yields zero rows, so getView is never asked for a position in it.
		return (list == null || list.isEmpty()) ? 0 : list.size();
	}
	@Override
	public Object getItem(int position) {
		return (list == null || list.isEmpty()) ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (list == null || list.isEmpty()) ? 0 : position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Section.DataBean data = list.get(position);
		ViewHolder holder = null;
		// Layout inflation and view lookups happen only for new rows. Recycled rows reuse the
		// holder and only the text is reset.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.section_item, null);
			holder.section_rl= (RelativeLayout) convertView.findViewById(R.id.section_rl);
			holder.section_tv= (TextView) convertView.findViewById(R.id.section_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.section_tv.setText(data.getTextValue());
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout section_rl;
		TextView section_tv;
	}

}

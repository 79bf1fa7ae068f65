/*
 * Lists record entries for a customer in a ListView, each row showing a creation time and a
 * content text. Unlike the order adapter, this one keeps the caller's list object. setList swaps
 * that reference, and addList appends into whatever list is currently held. getView reuses row
 * views through a tag-stored ViewHolder.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Customerdetail;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private Context context;
	private List<Customerdetail.DataBean.RecordBean> list;
	private LayoutInflater inflater;
	public RecordAdapter(Context context, List<Customerdetail.DataBean.RecordBean> CustomerdetailList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Keeps the caller's list rather than copying it, so changes the caller makes later show
		// up on the next refresh.
		this.list = CustomerdetailList;
	}

	public void setList(List<Customerdetail.DataBean.RecordBean> angdingListBeans) {
		this.list = angdingListBeans;
		notifyDataSetChanged();
	}
	public List<Customerdetail.DataBean.RecordBean> getList() {
		return list;
	}

	/**
	 * Appends into the list object held now, which is the caller's own list. A non-null list must
	 * have been supplied first.
	 */
	public void addList(List<Customerdetail.DataBean.RecordBean> angdingListBeans) {
		this.list.addAll(angdingListBeans);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never called for it.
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
		final Customerdetail.DataBean.RecordBean usergetBean = list.get(position);
		ViewHolder holder = null;
		// Views are inflated and looked up only when no recycled row exists. Reused rows get their
		// holder back from the tag, and both texts are then overwritten.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_record, null);
			holder.record_shijian_tv = (TextView) convertView.findViewById(R.id.record_shijian_tv);
			holder.record_text_tv = (TextView) convertView.findViewById(R.id.record_text_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.record_shijian_tv.setText(usergetBean.getCreateTime());
		holder.record_text_tv.setText(usergetBean.getContent());
		return convertView;
	}
	
	class ViewHolder {
		TextView record_shijian_tv;
		TextView record_text_tv;
	}
}

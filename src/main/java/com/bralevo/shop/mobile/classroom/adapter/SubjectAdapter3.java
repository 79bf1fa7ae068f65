/*
 * Lists Subject.DataBean entries as rows, each showing the subject name next to a radio-style
 * drawable that reflects the entry's state. Tapping a row's text flips its state between 0 and 1
 * and redraws the whole list. Because the selection lives in the beans, it survives row recycling.
 * setList replaces the held list and addList appends to it, and each is followed by a redraw.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Subject;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;

import java.util.List;

public class SubjectAdapter3 extends BaseAdapter {

	private Context context;
	private List<Subject.DataBean> list;
	private LayoutInflater inflater;

	public SubjectAdapter3(Context context, List<Subject.DataBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<Subject.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<Subject.DataBean> getList() {
		return list;
	}

	public void addList(List<Subject.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list is null or empty this returns the Integer 0 rather than a bean. getCount
		// is 0 in that case, so the list view does not ask.
		return (list != null && !list.isEmpty()) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return (list != null && !list.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below captures the bean for this position.
		final Subject.DataBean dataBean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sub_item, null);
			holder.sub_item_tv = (TextView) convertView.findViewById(R.id.sub_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sub_item_tv.setText(dataBean.getName());
		//控制选择状态
		if (dataBean.getState() == 0) {
			// State 0 picks sel_radio1_off, and any other value picks sel_radio1_on.
			APPUtil.setDrawable(context, holder.sub_item_tv, R.drawable.sel_radio1_off);
		} else {
			APPUtil.setDrawable(context, holder.sub_item_tv, R.drawable.sel_radio1_on);
		}
		//选择和取消选择
		holder.sub_item_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any nonzero state counts as selected and goes back to 0. No drawable is set
				// here; notifyDataSetChanged makes getView run again, and that is what repaints
				// the radio image.
				if (dataBean.getState() == 0) {
					dataBean.setState(1);
				} else {
					dataBean.setState(0);
				}
				SubjectAdapter3.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView sub_item_tv;
	}
}

/*
 * Shows ClassTime.DataBean entries as rows that read day, start and end time. Unless flag is 1,
 * each row also has an image that toggles the entry's state between 0 and 1. The adapter keeps the
 * caller's list by reference, so setList, addList and remove all act on that list, and each then
 * calls notifyDataSetChanged to redraw. Rows are recycled through a ViewHolder stored in each
 * view's tag.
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
import com.bralevo.shop.mobile.classroom.domain.ClassTime;

import java.util.List;

public class ShoukeTimeAdapter extends BaseAdapter {

	private Context context;
	private List<ClassTime.DataBean> list;
	/**
	 * Set once in the constructor: 1 hides the toggle image in every row, and any other value
	 * shows it and makes it tappable.
	 */
	private int flag;
	private LayoutInflater inflater;

	public ShoukeTimeAdapter(Context context, List<ClassTime.DataBean> list, int flag) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.flag = flag;
	}

	public List<ClassTime.DataBean> getList() {
		return list;
	}

	public void setList(List<ClassTime.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void addList(List<ClassTime.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void remove(ClassTime.DataBean item) {
		this.list.remove(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so the list view asks getView for no rows.
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public ClassTime.DataBean getItem(int position) {
		// Returns null instead of a bean when the list is null or empty.
		return (list != null && !list.isEmpty()) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return (list != null && !list.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below captures the bean of this position.
		final ClassTime.DataBean time = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.time_item, null);
			holder.time_rl = (RelativeLayout) convertView.findViewById(R.id.time_rl);
			holder.time_img = (ImageView) convertView.findViewById(R.id.time_img);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, day "Mon", start "08:00" and end "09:30" read as "Mon 08:00-09:30".
		holder.time_tv.setText(time.getDay() + " " + time.getStartTime() + "-" + time.getEndTime());
		if (flag == 1) {
			holder.time_img.setVisibility(View.GONE);
		} else {
			// State 0 shows fengcai_notselect, and any other value shows fengcai.
			if (time.getState() == 0) {
				holder.time_img.setImageResource(R.drawable.fengcai_notselect);
			} else {
				holder.time_img.setImageResource(R.drawable.fengcai);
			}
			// The listener is replaced on every bind, so a recycled row toggles the bean it now
			// shows. A tap writes the new state straight into the bean and repaints only this
			// image, without notifyDataSetChanged.
			final ViewHolder holder1 = holder;
			holder.time_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (time.getState() == 0) {
						time.setState(1);
						holder1.time_img.setImageResource(R.drawable.fengcai);
					} else {
						time.setState(0);
						holder1.time_img.setImageResource(R.drawable.fengcai_notselect);
					}
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		TextView time_tv;
		ImageView time_img;
		RelativeLayout time_rl;
	}
}

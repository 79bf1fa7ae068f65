/*
 * Shows a course outline. Each row gets a 1-based index, the lesson theme and one line that joins
 * date, weekday, start-end time and teacher name. Rows are recycled via a ViewHolder stored in the
 * view tag. The reported count is capped at 150 entries.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;

import java.util.List;

public class DetailmuluAdapter extends BaseAdapter {

	private List<YingkeDetailBean.DataBean.CurriculumBean> list;
	private Context context;
	private LayoutInflater inflater;

	public DetailmuluAdapter(Context context, List<YingkeDetailBean.DataBean.CurriculumBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<YingkeDetailBean.DataBean.CurriculumBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<YingkeDetailBean.DataBean.CurriculumBean> getList() {
		return list;
	}

	public void addList(List<YingkeDetailBean.DataBean.CurriculumBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 160 lessons, count is 160, the cap returns 150, and only the first 150 rows are
		// drawn.
		int count = list != null && !list.isEmpty() ? list.size() : 0;
		return count > 150 ? 150 : count;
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
		final YingkeDetailBean.DataBean.CurriculumBean curriculumBean = list.get(position);
		final ViewHolder itemHolder;
		if (null == convertView) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mulu_item, null);
			itemHolder.mulu_item_ll = (LinearLayout) convertView
					.findViewById(R.id.mulu_item_ll);
			itemHolder.mulu_item_position_tv = (TextView) convertView
					.findViewById(R.id.mulu_item_position_tv);
			itemHolder.mulu_item_name_tv = (TextView) convertView
					.findViewById(R.id.mulu_item_name_tv);
			itemHolder.mulu_item_date_tv = (TextView) convertView
					.findViewById(R.id.mulu_item_date_tv);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}

		// Java evaluates + from left to right, so position+1 is added before the empty string is
		// appended. Position 0 therefore shows "1", not "01".
		itemHolder.mulu_item_position_tv.setText(position+1+"");
		itemHolder.mulu_item_name_tv.setText(curriculumBean.getTheme());
		// The fields are separated by two spaces, with a dash only between start and end time.
		itemHolder.mulu_item_date_tv.setText(curriculumBean.getDate()+"  "+curriculumBean.getWeek()+"  "+curriculumBean.getStartTime()+"-"+curriculumBean.getEndTime()+"  "+curriculumBean.getTeaName());
		return convertView;
	}

	static class ViewHolder {
		public LinearLayout mulu_item_ll;
		public TextView mulu_item_position_tv;
		public TextView mulu_item_name_tv;
		public TextView mulu_item_date_tv;
	}
}

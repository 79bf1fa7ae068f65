/*
 * Lists the courses of a bill, one row each, with the course name, its price and its share, the
 * last two prefixed with a yuan sign. Rows are recycled through a ViewHolder, and setList swaps
 * the backing list and redraws.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.BillDetail;

import java.util.List;

/**
 * 分销明细: one course of the bill a row (course, price, the broker's share).
 */
public class BillDetailAdapter extends BaseAdapter {

	private List<BillDetail.DataBean.CourseBean> list;
	private LayoutInflater inflater;

	public BillDetailAdapter(Context context, List<BillDetail.DataBean.CourseBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<BillDetail.DataBean.CourseBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are never asked for a position in
		// it.
		return list != null ? list.size() : 0;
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
		BillDetail.DataBean.CourseBean bean = list.get(position);
		ViewHolder holder;
		// The three text views are looked up once per new row and then reused through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bill_detail_item, null);
			holder.bill_course_name_tv = (TextView) convertView.findViewById(R.id.bill_course_name_tv);
			holder.bill_price_tv = (TextView) convertView.findViewById(R.id.bill_price_tv);
			holder.bill_share_tv = (TextView) convertView.findViewById(R.id.bill_share_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bill_course_name_tv.setText(bean.getCourseName());
		// Price and share are shown exactly as the bean returns them, with nothing added but the ¥
		// prefix.
		holder.bill_price_tv.setText("¥" + bean.getPrice());
		holder.bill_share_tv.setText("¥" + bean.getPrimeShare());
		return convertView;
	}

	static class ViewHolder {
		TextView bill_course_name_tv;
		TextView bill_price_tv;
		TextView bill_share_tv;
	}
}

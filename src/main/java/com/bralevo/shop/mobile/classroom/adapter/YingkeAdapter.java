/*
 * Shows course records in a ListView; each row has a picture loaded by Picasso, the course name, a
 * start-end time range and the sign-up count. setList replaces the list and redraws. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, so each row's four views are
 * found only once.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YingkeListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 影课列表: one prime course a row (picture, name, dates, sign-ups).
 */
public class YingkeAdapter extends BaseAdapter {

	private Context context;
	private List<YingkeListBean.DataBean> list = new ArrayList<>();
	private LayoutInflater inflater;

	/**
	 * The inflater is built from the activity; the plain context is used only for Picasso.
	 */
	public YingkeAdapter(Context context, Activity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setList(List<YingkeListBean.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setList gives no rows.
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
		YingkeListBean.DataBean bean = list.get(position);
		ViewHolder holder;
		// A new row is inflated and its four views are looked up once into the holder. A recycled
		// row takes the holder from its tag and only has its content reset.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yingke_item, null);
			holder.yk_item_iv = (ImageView) convertView.findViewById(R.id.yk_item_iv);
			holder.yk_name_tv = (TextView) convertView.findViewById(R.id.yk_name_tv);
			holder.yk_time_tv = (TextView) convertView.findViewById(R.id.yk_time_tv);
			holder.yk_num_tv = (TextView) convertView.findViewById(R.id.yk_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean's picture path is appended to a fixed base address. The gray colour shows until
		// the image arrives, and loading into a recycled ImageView replaces any load still pending
		// for its previous row.
		Picasso.with(context).load("http://images.example/" + bean.getPicture()).placeholder(R.color.gray)
				.into(holder.yk_item_iv);
		holder.yk_name_tv.setText(bean.getCourseName());
		// Joins the two times with a dash: start S and end E read S-E.
		holder.yk_time_tv.setText(bean.getStartTime() + "-" + bean.getEndTime());
		// Shows the sign-up count followed by 人; for example, 12 shows as 12人.
		holder.yk_num_tv.setText(bean.getrNums() + "人");
		return convertView;
	}

	static class ViewHolder {
		ImageView yk_item_iv;
		TextView yk_name_tv;
		TextView yk_time_tv;
		TextView yk_num_tv;
	}
}

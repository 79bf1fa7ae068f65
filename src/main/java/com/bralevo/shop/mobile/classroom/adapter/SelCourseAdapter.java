/*
 * Lists courses in a ListView. Each row shows an image, name, grade, session count, start and end
 * times and price, plus an apply button. Tapping the button shows a progress dialog and sends the
 * course id to HttpUtil.toBePrimeCourse. On success, the response's msg appears in an AlertDialog.
 * On failure, the progress dialog is simply dismissed. The course list is the caller's own object:
 * setList swaps the reference and addList appends into it.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.AlertDialog;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class SelCourseAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	private List<Course.DataBean> list;

	public SelCourseAdapter(Context context, List<Course.DataBean> list) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.list=list;
	}

	public void setList(List<Course.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void addList(List<Course.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}


	public int getCount() {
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

	/**
	 * One dialog is shared by every row. It is built on the first successful response, and later
	 * responses only replace its message before showing it.
	 */
	private AlertDialog alertDialog;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Course.DataBean data = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sel_course__item, null);
			holder.sel_course_icon_iv= (ImageView) convertView.findViewById(R.id.sel_course_icon_iv);
			holder.sel_course_name_tv= (TextView) convertView.findViewById(R.id.sel_course_name_tv);
			holder.sel_grade_tv= (TextView) convertView.findViewById(R.id.sel_grade_tv);
			holder.sel_keci_tv= (TextView) convertView.findViewById(R.id.sel_keci_tv);
			holder.sel_startTime_tv= (TextView) convertView.findViewById(R.id.sel_startTime_tv);
			holder.sel_endTime_tv= (TextView) convertView.findViewById(R.id.sel_endTime_tv);
			holder.sel_course_price_tv= (TextView) convertView.findViewById(R.id.sel_course_price_tv);
			holder.apply_jp_tv= (TextView) convertView.findViewById(R.id.apply_jp_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image URL is this fixed base path followed by the course's image value. The head
		// drawable shows until the image loads.
		String path="http://images.example/";
		Picasso.with(context).load(path+data.getImage()).placeholder(R.drawable.head).into(holder.sel_course_icon_iv);
		holder.sel_course_name_tv.setText(data.getName());
		// The price is shown as an integer-style value with ".00" appended, so a price of 199
		// displays as "¥199.00".
		holder.sel_course_price_tv.setText("¥"+data.getPrice()+".00");
		holder.sel_grade_tv.setText(data.getSectionText()+data.getGradeText());
		holder.sel_startTime_tv.setText(data.getStartTime());
		holder.sel_endTime_tv.setText(data.getEndTime());
		holder.sel_keci_tv.setText(data.getRNum()+"课次");
		// The listener is set again on every getView and captures this row's data. A recycled row
		// therefore sends the id of the course it currently shows.
		holder.apply_jp_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog opened here is closed in both onOk and onFail, so it never
				// stays on screen after the request ends.
				DialogUtil.showProgressDialog(context);
				final RequestParams params = new RequestParams();
				params.put("courseId", data.getId());
				HttpUtil.startHttp(context, HttpUtil.toBePrimeCourse, params, new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						DialogUtil.dismissDialog();
						// The first response's msg is passed to the builder. The setMsg call that
						// follows also covers the case where the dialog already exists.
						if (alertDialog==null) {
							alertDialog = new AlertDialog(context).builder()
									.setMsg(obj.optString("msg"))
									.setNegativeButton("确定", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
						}
						alertDialog.setMsg(obj.optString("msg"));
						alertDialog.show();
					}
					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView sel_course_icon_iv;
		TextView sel_course_name_tv;
		TextView sel_grade_tv;
		TextView sel_keci_tv;
		TextView sel_startTime_tv;
		TextView sel_endTime_tv;
		TextView sel_course_price_tv;
		TextView apply_jp_tv;
	}

}

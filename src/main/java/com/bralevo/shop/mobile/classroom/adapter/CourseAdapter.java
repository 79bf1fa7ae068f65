/*
 * Binds a list of courses to rows that show an image, name, price, deposit, discount and a count,
 * and gives each row three actions. getView reuses rows through a ViewHolder kept in the view tag
 * and rebinds both data and click listeners on every call. The state toggle sends the flipped
 * state to the server. On code "0" it flips the bean's state locally and calls
 * notifyDataSetChanged so the label is redrawn. setList replaces the backing list, while addList
 * appends to the current one.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.course.PreviewCourseActivity;
import com.bralevo.shop.mobile.classroom.activity.ybm.YbmManagementActivity;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class CourseAdapter extends BaseAdapter {

	/**
	 * The list is held by reference. The toggle callback mutates the beans inside it, and addList
	 * appends to it in place.
	 */
	private List<Course.DataBean> list;
	private Context context;
	private LayoutInflater inflater;

	public CourseAdapter(Context context, List<Course.DataBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<Course.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addList(List<Course.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows, so no row is requested before data is supplied.
		return list != null && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// On a null or empty list this returns the boxed Integer 0 rather than a bean, so a caller
		// casting to Course.DataBean has to check the count first.
		return list != null && !list.isEmpty() ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return list != null && !list.isEmpty() ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is read with no null check; position is always below getCount, which is 0 for a
		// null list.
		final Course.DataBean dataBean = list.get(position);
		final ViewHolder itemHolder;
		// Child views are inflated and looked up only for a fresh row. Recycled rows carry their
		// holder in the tag set below, so later binds skip findViewById.
		if (null == convertView) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.course_time_item, null);
			itemHolder.course_icon_iv = (ImageView) convertView
					.findViewById(R.id.course_icon_iv);
			itemHolder.course_name_tv = (TextView) convertView
					.findViewById(R.id.course_name_tv);
			itemHolder.jiage_tv = (TextView) convertView
					.findViewById(R.id.jiage_tv);
			itemHolder.dingjin_tv = (TextView) convertView
					.findViewById(R.id.dingjin_tv);
			itemHolder.fabuOrXiajia_ll = (LinearLayout) convertView
					.findViewById(R.id.fabuOrXiajia_ll);
			itemHolder.fabuOrXiajia_tv = (TextView) convertView
					.findViewById(R.id.fabuOrXiajia_tv);
			itemHolder.ybm_rl = (RelativeLayout) convertView
					.findViewById(R.id.ybm_rl);
			itemHolder.ybm_tv = (TextView) convertView
					.findViewById(R.id.ybm_tv);
			itemHolder.youhui_tv = (TextView) convertView
					.findViewById(R.id.youhui_tv);
			itemHolder.preview_ll = (LinearLayout) convertView
					.findViewById(R.id.preview_ll);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}

		// The URL is a fixed host prefix plus the bean's image path. The default drawable is shown
		// while loading and also on error.
		Picasso.with(context)
				.load("http://images.example/" + dataBean.getImage())
				.error(R.drawable.img_pic_default)
				.placeholder(R.drawable.img_pic_default)
				.into(itemHolder.course_icon_iv);
		itemHolder.course_name_tv.setText(dataBean.getName());
		// The price gets a currency sign and a fixed ".00" suffix, so a price of 120 shows as
		// ¥120.00.
		itemHolder.jiage_tv.setText("¥" + dataBean.getPrice() + ".00");
		itemHolder.dingjin_tv.setText(dataBean.getDeposit() + "");
		itemHolder.youhui_tv.setText(dataBean.getDisCount() + "");

		itemHolder.ybm_tv.setText(dataBean.getRNum() + "人");

		// State 1 selects one label and any other value selects the other; the toggle below sends
		// the opposite state.
		if (dataBean.getState() == 1) {
			itemHolder.fabuOrXiajia_tv.setText("下架");
		} else {
			itemHolder.fabuOrXiajia_tv.setText("发布");
		}

		// Listeners are set on every bind, not only on inflate, because a recycled row may now
		// hold a different bean. Each closure captures this call's dataBean.
		itemHolder.ybm_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YbmManagementActivity.class);

				context.startActivity(intent);
			}
		});

		itemHolder.fabuOrXiajia_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check returns before the progress dialog is shown, so going offline leaves
				// no dialog open.
				if (!CommonUtils.isNetWorkConnected(context)) {
					Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
					return;
				}

				DialogUtil.showProgressDialog(context);
				RequestParams params = new RequestParams();
				params.put("id", dataBean.getId());
				// This sends the flipped state: 0 requests 1, and any non-zero state requests 0.
				// loginState is always the string "2".
				if (dataBean.getState() == 0) {
					params.put("state", 1);
				} else {
					params.put("state", 0);
				}
				params.put("loginState", "2");

				HttpUtil.startHttp(context, HttpUtil.URL + "course2_1_0/noSaleCourse", params, new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						DialogUtil.dismissDialog();
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						// The server message is toasted whatever the code. Only code "0" flips the
						// bean, checked against its pre-request state, and the redraw picks the
						// label from the new state.
						if (code.equals("0")) {
							if (dataBean.getState() == 0) {
								Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
								dataBean.setState(1);
								CourseAdapter.this.notifyDataSetChanged();
							} else {
								Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
								dataBean.setState(0);
								CourseAdapter.this.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFail() {
						// On failure only the dialog is closed, and the bean and its label keep
						// their old state.
						DialogUtil.dismissDialog();
					}
				});

			}
		});

		itemHolder.preview_ll
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								PreviewCourseActivity.class);
						// The preview screen receives the course id and name as extras.
						intent.putExtra("id", dataBean.getId());
						intent.putExtra("name", dataBean.getName());
						context.startActivity(intent);
					}
				});

		return convertView;
	}

	/**
	 * Caches one row's child views so that a recycled row is rebound without new lookups.
	 */
	static class ViewHolder {
		public ImageView course_icon_iv;
		public TextView course_name_tv;
		public TextView jiage_tv;
		public TextView dingjin_tv;
		public LinearLayout fabuOrXiajia_ll;
		public TextView fabuOrXiajia_tv;
		public RelativeLayout ybm_rl;
		public TextView ybm_tv;
		public TextView youhui_tv;
		public LinearLayout preview_ll;
	}
}

/*
 * Shows a teacher list where each row has an avatar, a name, a line joining teaching years with
 * education, a description line, and edit and delete actions. Edit opens AddTeacherActivity with
 * the row's bean in the intent. Delete shows a progress dialog and sends a request through
 * HttpUtil. When the reply's code is 0, it removes the bean from the held list and redraws. The
 * list is held by reference, so setList, addList and a successful delete all act on the caller's
 * list.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeacherActivity;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class TeacherAdapter extends BaseAdapter {
	private List<Teacher.DataBean.TeacherListBean> teacherList;
	private LayoutInflater inflater;
	private Context context;

	public TeacherAdapter(Context context, List<Teacher.DataBean.TeacherListBean> teacherList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.teacherList = teacherList;
	}

	public void setList(List<Teacher.DataBean.TeacherListBean> dataList) {
		teacherList = dataList;
		notifyDataSetChanged();
	}

	public void addList(List<Teacher.DataBean.TeacherListBean> dataList) {
		teacherList.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (teacherList != null && !teacherList.isEmpty()) ? teacherList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list is null or empty this returns the Integer 0 rather than a bean; getCount
		// is 0 then, so a list view does not ask.
		return (teacherList != null && !teacherList.isEmpty()) ? teacherList.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return (teacherList != null && !teacherList.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so both click listeners below capture this row's bean. They are replaced on every
		// bind, so a recycled row acts on the teacher it currently shows.
		final Teacher.DataBean.TeacherListBean dataBean = teacherList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tea_item, null);
			holder.tea_icon_iv = (ImageView) convertView.findViewById(R.id.tea_icon_iv);
			holder.tea_name_tv = (TextView) convertView.findViewById(R.id.tea_name_tv);
			holder.introduction_tv1 = (TextView) convertView.findViewById(R.id.introduction_tv1);
			holder.introduction_tv2 = (TextView) convertView.findViewById(R.id.introduction_tv2);
			holder.item_edit_tv = (TextView) convertView.findViewById(R.id.item_edit_tv);
			holder.item_delete_tv = (TextView) convertView.findViewById(R.id.item_delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A non-empty avatar path is loaded after a fixed image-host prefix, with the default head
		// as placeholder. An empty path loads the default head drawable through Picasso too, which
		// also cancels any request still pending on a recycled view.
		if (!StringUtils.isEmpty(dataBean.getAvatar())) {
			Picasso.with(context)
					.load("http://images.cdn.example/" + dataBean.getAvatar())
					.placeholder(R.drawable.icon_head_no_sign_in)
					.into(holder.tea_icon_iv);
		} else {
			Picasso.with(context)
					.load(R.drawable.icon_head_no_sign_in)
					.into(holder.tea_icon_iv);
		}
		holder.tea_name_tv.setText(dataBean.getName());
		// The year count and education are joined with fixed text. For example, 5 and "本科" read as
		// "5年教龄本科学历".
		holder.introduction_tv1.setText(dataBean.getTeaching_year() + "年教龄" + dataBean.getEducation() + "学历");
		holder.introduction_tv2.setText(dataBean.getTeaching_character());
		holder.item_edit_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddTeacherActivity.class);
				// putExtra with the bean only compiles if TeacherListBean is Serializable or
				// Parcelable, and the activity reads it back under the key "teacher".
				intent.putExtra("teacher", dataBean);
				context.startActivity(intent);
			}
		});
		holder.item_delete_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteTeacher(dataBean);
			}
		});
		return convertView;
	}

	//   删除教师
	private void deleteTeacher(final Teacher.DataBean.TeacherListBean dataBean) {
		// The dialog is closed in both onOk and onFail, so every finished request dismisses it.
		DialogUtil.showProgressDialog(context);
		RequestParams params = new RequestParams();
		// Besides the teacher's id, pageSize and loginState are always sent as the fixed strings
		// "10" and "2".
		params.put("id", dataBean.getId());
		params.put("pageSize", "10");
		params.put("loginState", "2");
		HttpUtil.startHttp(context, HttpUtil.deleteTeacher, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				// optInt yields 0 when "code" is missing or not a number, so such a reply also
				// counts as success. Any other code leaves the list unchanged and shows no
				// message.
				if (obj.optInt("code") == 0) {
					APPUtil.showToast(context, "删除成功");
					// Removes the first element equal to the bean, and notifyDataSetChanged then
					// drops its row from the view.
					teacherList.remove(dataBean);
					TeacherAdapter.this.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView tea_name_tv;
		TextView introduction_tv1;
		TextView introduction_tv2;
		TextView item_edit_tv;
		TextView item_delete_tv;
		ImageView tea_icon_iv;
	}
}

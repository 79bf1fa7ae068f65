/*
 * Lists teachers with avatar, name, teaching years and introduction, and opens
 * TeacherDetailActivity with the tapped teacher's bean. Rows are recycled through a ViewHolder in
 * the view tag. Each bind resets the text, visibility and click listener for the current bean so
 * that nothing from a previous bean remains. The reported row count is capped at 150 even when the
 * backing list is longer.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.TeacherDetailActivity;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailTeaAdapter extends BaseAdapter {

	private List<YingkeDetailBean.DataBean.TeaListBean> list;
	private Context context;
	private LayoutInflater inflater;

	public DetailTeaAdapter(Context context, List<YingkeDetailBean.DataBean.TeaListBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<YingkeDetailBean.DataBean.TeaListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the field itself, so changes the caller makes appear after the next
	 * notifyDataSetChanged.
	 */
	public List<YingkeDetailBean.DataBean.TeaListBean> getList() {
		return list;
	}

	/**
	 * Appends to the current list, which must already be non-null from the constructor or setList.
	 */
	public void addList(List<YingkeDetailBean.DataBean.TeaListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = list != null && !list.isEmpty() ? list.size() : 0;
		// The count is capped at 150. With 200 teachers, getCount returns 150 and rows 150 to 199
		// are never requested.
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
		// position stays below the capped count, so list.get never reaches past the end.
		final YingkeDetailBean.DataBean.TeaListBean teaListBean = list.get(position);
		final ViewHolder itemHolder;
		if (null == convertView) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.all_tea_item, null);
			itemHolder.detail_all_tea_ll = (RelativeLayout) convertView
					.findViewById(R.id.detail_all_tea_ll);
			itemHolder.all_tea_ava_iv = (ImageView) convertView
					.findViewById(R.id.all_tea_ava_iv);
			itemHolder.all_tea_name_iv = (TextView) convertView
					.findViewById(R.id.all_tea_name_iv);
			itemHolder.all_tea_jiaoling_iv = (TextView) convertView
					.findViewById(R.id.all_tea_jiaoling_iv);
			itemHolder.all_tea_jj_iv = (TextView) convertView
					.findViewById(R.id.all_tea_jj_iv);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}
		// The avatar URL is the fixed host prefix plus the bean's image path, and the head
		// placeholder shows until it loads.
		Picasso.with(context)
				.load("http://images.example/" + teaListBean.getTeacherImage())
				.placeholder(R.drawable.icon_head_no_sign_in)
				.into(itemHolder.all_tea_ava_iv);
		itemHolder.all_tea_name_iv.setText(teaListBean.getTeacherName());
		// An empty teaching year shows as 0 rather than leaving only the suffix.
		if (!StringUtils.isEmpty(teaListBean.getTeachingYear())) {
			itemHolder.all_tea_jiaoling_iv.setText(teaListBean
					.getTeachingYear() + "年教龄");
		} else {
			itemHolder.all_tea_jiaoling_iv.setText("0年教龄");
		}
		// Visibility is set in both branches because a recycled row may have been hidden by an
		// earlier bean that had no introduction.
		if(StringUtils.isEmpty(teaListBean.getTeacherIntroduction())){
			itemHolder.all_tea_jj_iv.setVisibility(View.GONE);
		}else{
			itemHolder.all_tea_jj_iv.setVisibility(View.VISIBLE);
			itemHolder.all_tea_jj_iv.setText(teaListBean.getTeacherIntroduction());
		}

		itemHolder.detail_all_tea_ll
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								TeacherDetailActivity.class);
						Bundle bundle = new Bundle();
						// The whole bean goes into the bundle as a Serializable under "teacher",
						// so TeaListBean has to remain Serializable for this call to compile.
						bundle.putSerializable("teacher", teaListBean);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout detail_all_tea_ll;
		public ImageView all_tea_ava_iv;
		public TextView all_tea_name_iv;
		public TextView all_tea_jiaoling_iv;
		public TextView all_tea_jj_iv;
	}
}

/*
 * Lists assistants by name in a ListView. Each name shows a checked or unchecked radio drawable
 * according to its bean's checked flag. Tapping a name clears the flag on every bean, sets it on
 * the tapped one and redraws. The selection lives in the beans, so a caller reads it through
 * getList.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Zhujiao;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 助教列表: one assistant a row; a tap checks that assistant and unchecks the others.
 */
public class ZhujiaoAdapter extends BaseAdapter {

	private Context context;
	private List<Zhujiao.DataBean> list = new ArrayList<>();
	private LayoutInflater inflater;

	public ZhujiaoAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is held by reference and must not be null, since getCount reads its size.
	 */
	public void setList(List<Zhujiao.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<Zhujiao.DataBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Declared final so the click listener below can reach this row's bean.
		final Zhujiao.DataBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zhujiao_item, null);
			holder.zhujiao_name_tv = (TextView) convertView.findViewById(R.id.zhujiao_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.zhujiao_name_tv.setText(bean.getTeacherName());
		// The drawable is set on every bind, so a recycled row never keeps the radio state of its
		// previous position.
		if (bean.isChecked()) {
			APPUtil.setDrawable(context, holder.zhujiao_name_tv, R.drawable.sel_radio1_on);
		} else {
			APPUtil.setDrawable(context, holder.zhujiao_name_tv, R.drawable.sel_radio1_off);
		}
		// A new listener is set on every bind and replaces the one a recycled row had, so a tap
		// always acts on the bean now shown.
		holder.zhujiao_name_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking every bean first leaves only the tapped one checked.
				// notifyDataSetChanged then redraws all rows with their new drawables.
				for (Zhujiao.DataBean other : list) {
					other.setChecked(false);
				}
				bean.setChecked(true);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView zhujiao_name_tv;
	}
}

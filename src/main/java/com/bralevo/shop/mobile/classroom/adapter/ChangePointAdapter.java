/*
 * Backs a single-choice list of teaching points. Each row shows a point's name with an on or off
 * radio drawable, depending on whether its state is 1. Tapping a row sets that bean to 1, clears
 * the others, and redraws. The choice is stored in the beans, so the caller finds the picked point
 * through getList.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;

import java.util.List;

/**
 * 换教学点列表: one teaching point per row; a tap picks that point (state 1) and clears the others.
 */
public class ChangePointAdapter extends BaseAdapter {

	private Context context;
	private List<MyPoint.DataBean.OListBean> list;
	private LayoutInflater inflater;

	public ChangePointAdapter(Context context, List<MyPoint.DataBean.OListBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<MyPoint.DataBean.OListBean> list) {
		// The list is kept by reference, and the caller's beans carry the selection from then on.
		this.list = list;
		notifyDataSetChanged();
	}

	public List<MyPoint.DataBean.OListBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (list != null && !list.isEmpty()) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return (list != null && !list.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only reached for positions below getCount, so the list is non-empty here.
		final MyPoint.DataBean.OListBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.change_point_item, null);
			holder.point_name_tv = (TextView) convertView.findViewById(R.id.point_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.point_name_tv.setText(bean.getName());
		// Any state other than 1 is drawn as unselected.
		if (bean.getState() == 1) {
			APPUtil.setDrawable(context, holder.point_name_tv, R.drawable.sel_radio1_on);
		} else {
			APPUtil.setDrawable(context, holder.point_name_tv, R.drawable.sel_radio1_off);
		}
		//单选
		holder.point_name_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every bean first leaves exactly one point selected, and the redraw
				// updates every row's drawable.
				for (MyPoint.DataBean.OListBean other : list) {
					other.setState(0);
				}
				bean.setState(1);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView point_name_tv;
	}
}

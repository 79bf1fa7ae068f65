/*
 * Backs a single-choice list of teaching addresses. Each row shows an address with an on or off
 * radio drawable, depending on whether the bean's state is 1. Tapping a row sets that bean to 1,
 * sets all the others to 0, and redraws. The choice is kept in the beans themselves, so the caller
 * reads it back through getList.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.ShoukeAddress;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;

import java.util.List;

/**
 * 授课地点列表: one address a row; a tap picks that address (state 1) and clears the others.
 */
public class AddressAdapter extends BaseAdapter {

	private Context context;
	private List<ShoukeAddress.DataBean> list;
	private LayoutInflater inflater;

	public AddressAdapter(Context context, List<ShoukeAddress.DataBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<ShoukeAddress.DataBean> list) {
		// The new list is kept by reference, and the caller's beans carry the selection from then
		// on.
		this.list = list;
		notifyDataSetChanged();
	}

	public List<ShoukeAddress.DataBean> getList() {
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
		// Only called for positions below getCount, so the list is non-empty here.
		final ShoukeAddress.DataBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.address_item, null);
			holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.address_tv.setText(bean.getAddress());
		// Any state other than 1 is drawn as unselected.
		if (bean.getState() == 1) {
			APPUtil.setDrawable(context, holder.address_tv, R.drawable.sel_radio1_on);
		} else {
			APPUtil.setDrawable(context, holder.address_tv, R.drawable.sel_radio1_off);
		}
		//单选
		holder.address_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every bean before marking this one leaves exactly one address selected.
				// notifyDataSetChanged then redraws the drawables of all rows.
				for (ShoukeAddress.DataBean other : list) {
					other.setState(0);
				}
				bean.setState(1);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView address_tv;
	}
}

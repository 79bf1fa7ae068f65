/*
 * Shows teachers with avatar, name and a radio icon, and lets at most one be selected. Selection
 * lives in hashMap, keyed by row position, with 1 for selected and 0 otherwise. getView writes
 * that value into each bean's state before drawing the icon, so the map decides what is shown, not
 * the state the bean arrived with. A tap toggles the tapped bean, clears every other bean and map
 * entry, records the tapped row and redraws. setList clears the map, but addList keeps it.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.TeaAndAnget;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class FenpeiLaoshiAdapter extends BaseAdapter {

	private List<TeaAndAnget.DataBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Maps row position to selection; a position never bound has no entry and counts as
	 * unselected.
	 */
	private HashMap<Integer, Integer> hashMap = new HashMap<>();

	/**
	 * The list starts null, so getCount reports 0 until setList supplies data.
	 */
	public FenpeiLaoshiAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<TeaAndAnget.DataBean> list) {
		this.list = list;
		// The map is cleared so selections recorded for positions of the old list do not carry
		// over.
		hashMap.clear();
		notifyDataSetChanged();
	}

	public List<TeaAndAnget.DataBean> getList() {
		return list;
	}

	public void addList(List<TeaAndAnget.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null && !list.isEmpty() ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TeaAndAnget.DataBean dataBean = list.get(position);
		final ViewHolder itemHolder;
		if (null == convertView) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fenpeilaoshi_item, null);
			itemHolder.fpls_rl = (RelativeLayout) convertView
					.findViewById(R.id.fpls_rl);
			itemHolder.fpls_iv = (ImageView) convertView
					.findViewById(R.id.fpls_iv);
			itemHolder.fpls_tv = (TextView) convertView
					.findViewById(R.id.fpls_tv);
			itemHolder.fpls_select_iv = (ImageView) convertView
					.findViewById(R.id.fpls_select_iv);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}

		Picasso.with(context)
				.load("http://images.example/" + dataBean.getAvatar())
				.placeholder(R.drawable.icon_head_no_sign_in)
				.into(itemHolder.fpls_iv);
		itemHolder.fpls_tv.setText(dataBean.getName());
		itemHolder.fpls_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling lets a second tap on the selected row turn it off.
				if (dataBean.getState() == 0) {
					dataBean.setState(1);
				} else {
					dataBean.setState(0);
				}

				// single selection: clear every other row
				for (Integer key : hashMap.keySet()) {
					hashMap.put(key, 0);
				}
				for (TeaAndAnget.DataBean bean : list) {
					if (bean != dataBean) {
						bean.setState(0);
					}
				}

				// Example: row 0 is selected and row 2 is tapped. Every entry becomes 0, then 2
				// maps to 1, and the redraw shows only row 2 on. Tapping row 2 again maps it to 0,
				// and no row is on.
				hashMap.put(position, dataBean.getState());

				FenpeiLaoshiAdapter.this.notifyDataSetChanged();
			}
		});

		// A missing or zero entry forces the bean's state to 0, so a bean that arrives with state
		// 1 is shown off until tapped.
		if (hashMap.get(position) == null || hashMap.get(position) == 0) {
			hashMap.put(position, 0);
			dataBean.setState(0);
		} else {
			dataBean.setState(1);
		}

		if (dataBean.getState() == 0) {
			itemHolder.fpls_select_iv.setImageResource(R.drawable.sel_radio1_off);
		} else {
			itemHolder.fpls_select_iv.setImageResource(R.drawable.sel_radio1_on);
		}

		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout fpls_rl;
		public ImageView fpls_iv;
		public TextView fpls_tv;
		public ImageView fpls_select_iv;
	}
}

/*
 * Renders each DrivingTime row as a time_item_two layout that shows one fixed label for every
 * position, and reuses child views through a holder kept in the view's tag. The alternate border
 * drawable is applied only when a view is inflated for position 6.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.DrivingTime;

public class TimeTwoAdapter extends ListItemAdapter<DrivingTime> {

	public TimeTwoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.time_item_two, null);
			holder.time_item_one_text = (TextView) convertView
					.findViewById(R.id.time_item_two_text);
			holder.item_two_linear = (LinearLayout) convertView
					.findViewById(R.id.item_two_linear);
			// Runs only for a newly inflated view, so a recycled view keeps the background it was
			// given before.
			if (position == 6) {
				holder.item_two_linear
						.setBackgroundResource(R.drawable.linear_time_stoke2);
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DrivingTime bean = myList.get(position);
		holder.time_item_one_text.setText("下午");
		return convertView;
	}

	/**
	 * Caches the child lookups so recycled views skip findViewById.
	 */
	class Holder {
		TextView time_item_one_text;
		LinearLayout item_two_linear;
	}
}

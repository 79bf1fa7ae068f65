/*
 * Renders each DrivingTime row as a time_item_one layout that shows the same fixed label at every
 * position, and reuses child views through a holder kept in the view's tag. The holder also keeps
 * the background the row was inflated with, so it can be put back after the position-6 override.
 * Tapping a row's linear layout switches its image between visible and gone. That visibility lives
 * only in the reused view, not in the list data.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.DrivingTime;

public class TimeOneAdapter extends ListItemAdapter<DrivingTime> {
	public TimeOneAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Comes either from a new holder for a freshly inflated view or from the tag of a recycled
		// one, so later steps use the same child references in both cases.
		final Holder clickHolder;
		if (convertView == null) {
			clickHolder = new Holder();
			convertView = View.inflate(context, R.layout.time_item_one, null);
			clickHolder.time_item_one_text = (TextView) convertView
					.findViewById(R.id.time_item_one_text);
			clickHolder.item_one_linear = (LinearLayout) convertView
					.findViewById(R.id.item_one_linear);
			clickHolder.time_item_one_image = (ImageView) convertView
					.findViewById(R.id.time_item_one_image);
			// Read once at inflation, before any override is applied, so it is the drawable the
			// other rows go back to.
			clickHolder.defaultBackground = clickHolder.item_one_linear.getBackground();
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (Holder) convertView.getTag();
		}
		// Position 6 gets the alternate border; any other row gets back the background it was
		// inflated with, so a reused view never keeps the wrong one.
		if (position == 6) {
			clickHolder.item_one_linear
					.setBackgroundResource(R.drawable.linear_time_stoke2);
		} else {
			clickHolder.item_one_linear.setBackgroundDrawable(clickHolder.defaultBackground);
		}
		DrivingTime bean = myList.get(position);
		final Holder holder = clickHolder;
		// A new listener is set on every bind and replaces the one left from the view's previous
		// position. It toggles the recycled image directly, so an image that was shown stays shown
		// when the view is rebound to another row.
		holder.item_one_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.time_item_one_image.getVisibility() == View.GONE) {
					holder.time_item_one_image.setVisibility(View.VISIBLE);
				} else {
					holder.time_item_one_image.setVisibility(View.GONE);
				}
			}
		});
		clickHolder.time_item_one_text.setText("上午");
		return convertView;
	}

	/**
	 * Per-view cache of the child lookups and the original background, stored on the row with
	 * setTag.
	 */
	class Holder {
		TextView time_item_one_text;
		LinearLayout item_one_linear;
		ImageView time_item_one_image;
		Drawable defaultBackground;
	}
}

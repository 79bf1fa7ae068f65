/*
 * Shows a course's text description on a panel whose background is made partly transparent. The
 * text starts from the "content" argument, and broadcasts with action "data.broadcast.action"
 * later replace it with their "description" extra. The receiver is registered on the host activity
 * in onCreateView and unregistered in onDestroyView, so the two calls stay paired over each view
 * lifetime.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class FragmentCourseDetailThree extends Fragment implements
		View.OnClickListener {

	private LinearLayout course_three_linear;

	private TextView three_tv_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_three,
				container, false);
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		// Registered without a handler, so onReceive runs on the main thread. It therefore cannot
		// run before initView below assigns three_tv_content in this same call.
		getActivity().registerReceiver(broadcastReceiver, filter);
		initView(view);
		initView(view);
		return view;
	}

	/**
	 * Overwrites whatever text the arguments supplied with the broadcast's "description" extra.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String description = intent.getStringExtra("description");
			three_tv_content.setText(description);

		}
	};

	public void initView(View view) {
		course_three_linear = (LinearLayout) view
				.findViewById(R.id.course_three_linear);
		// Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque (100/255).
		course_three_linear.getBackground().setAlpha(100);

		three_tv_content = (TextView) view.findViewById(R.id.three_tv_content);
		// Arguments must be set before the view is created, because data is dereferenced without a
		// null check. A missing or empty "content" keeps the layout's own text.
		Bundle data = getArguments();
		if (!StringUtils.isEmpty(data.getString("content"))) {
			three_tv_content.setText(data.getString("content"));
		}

	}


	@Override
	public void onDestroyView() {
		// Must match the registration in onCreateView, because unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(broadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}

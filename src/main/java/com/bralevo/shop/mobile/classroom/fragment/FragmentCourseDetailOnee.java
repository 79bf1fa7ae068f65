/*
 * Shows the course description text from the "content" argument on a semi-transparent panel. An
 * empty or missing value leaves the layout's default text in place.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 课程详情简介
 */

public class FragmentCourseDetailOnee extends Fragment implements View.OnClickListener{

	private LinearLayout course_three_linear;
	private TextView three_tv_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_three, container, false);
		initView(view);
		
		
		return view;
	}



	public void initView(View view) {
		//课程详情简介
		course_three_linear = (LinearLayout)view.findViewById(R.id.course_three_linear);
		// An alpha of 100 out of 255 makes the panel background about 39% opaque.
		course_three_linear.getBackground().setAlpha(100);
		three_tv_content = (TextView)view.findViewById(R.id.three_tv_content);
		// The arguments must be set before the view is created, because getString is called on
		// them directly.
		Bundle data = getArguments();
		if(!StringUtils.isEmpty(data.getString("content"))){
			three_tv_content.setText(data.getString("content"));
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				
		default:
			break;
		}
		
	}
	

	

}

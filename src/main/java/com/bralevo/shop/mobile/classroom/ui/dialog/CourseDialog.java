/*
 * Asks the user to confirm or cancel and reports the choice to a CourseOnSureClickListener as "1"
 * or "0", both with request code 102, before dismissing. Both buttons call the listener, so
 * callers must check the string to know which was chosen. Only the three-argument constructor
 * supplies the listener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

//确认/取消dialog
public class CourseDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private CourseOnSureClickListener mListener;
	private String sure = "1";
	private String canel = "0";
	public CourseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CourseDialog(Context context,
			CourseOnSureClickListener mOnCourseTimeListener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = mOnCourseTimeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_dialog);
		init();
	}

	/**
	 * Runs after setContentView in onCreate, because the two button views exist only once
	 * course_dialog is inflated.
	 */
	public void init() {
		findViewById(R.id.confirm_linear_sure).setOnClickListener(this);
		findViewById(R.id.confirm_linear_canel).setOnClickListener(this);
	}

	public interface CourseOnSureClickListener {
		public void getText(String time, int requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_linear_sure:
			mListener.getText(sure, 102);
			dismiss();
			break;

		case R.id.confirm_linear_canel:
			mListener.getText(canel, 102);
			dismiss();
			break;
		}
	}
}

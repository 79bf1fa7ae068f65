/*
 * Offers three grade buttons. A tap passes the matching grade label (七年级, 八年级 or 九年级) to the
 * OnChuZhongClickListener with request code 102, then closes the dialog. The buttons are wired in
 * init, which runs after setContentView so findViewById can find them. Only the three-argument
 * constructor sets the listener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

//初中年级选择对话框
public class ChuzhongDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnChuZhongClickListener mListener;
	private String CHUYI = "七年级";
	private String CHUER = "八年级";
	private String CHUSAN = "九年级";
	public ChuzhongDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ChuzhongDialog(Context context,
			OnChuZhongClickListener mOnCourseTimeListener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = mOnCourseTimeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chuzhong);
		init();
	}

	public void init() {
		findViewById(R.id.qinianji).setOnClickListener(this);
		findViewById(R.id.banianji).setOnClickListener(this);
		findViewById(R.id.jiunianji).setOnClickListener(this);
	}

	public interface OnChuZhongClickListener {
		public void getText(String time, int requestCode);
	}

	@Override
	public void onClick(View v) {
		// Every branch reports the same request code, so the caller tells grades apart only by the
		// label string.
		switch (v.getId()) {
		case R.id.qinianji:
			mListener.getText(CHUYI, 102);
			dismiss();
			break;

		case R.id.banianji:
			mListener.getText(CHUER, 102);
			dismiss();
			break;
		case R.id.jiunianji:
			mListener.getText(CHUSAN, 102);
			dismiss();
			break;
		}
	}
}

/*
 * Shows phoneStr in the phone layout with a yes row and a no row. Yes calls the listener with 1
 * and closes the dialog, while no just closes it. init, called from onCreate after setContentView,
 * fills in the text and wires both rows.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

public class PhoneDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private ClickListener mListener;
	private String phoneStr;

	public PhoneDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The single-argument constructor leaves phoneStr and mListener unset, so this one is needed
	 * for the text and the yes callback.
	 */
	public PhoneDialog(Context context, String phoneStr, int theme, ClickListener listener) {
		super(context, theme);

		this.phoneStr = phoneStr;
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone);
		init();
	}

	/**
	 * 初始化控件
	 * <p>
	 */
	public void init() {

		TextView phone_tv = (TextView) findViewById(R.id.phone_tv);
		phone_tv.setText(phoneStr);
		findViewById(R.id.phone_no_ll).setOnClickListener(this);
		findViewById(R.id.phone_yes_ll).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone_no_ll:// 取消
				dismiss();
				break;
			case R.id.phone_yes_ll:// 确认
				mListener.getText(1);
				dismiss();
				break;
			default:
				break;
		}
	}

	public static interface ClickListener {
		void getText(int what);
	}
}

/*
 * Confirmation dialog on dialog_loginout with the same behaviour as ConfirmDialog. The sure row
 * sends "1" and the cancel row "0" to the OnSureClickListener, both with request code 102, and
 * each then dismisses.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

public class LoginOutDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnSureClickListener mListener;
	/**
	 * Result text for each row; the shared request code 102 means the text alone tells the rows
	 * apart.
	 */
	private String sure = "1", canel = "0";

	public LoginOutDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The only constructor that sets mListener, which both rows call.
	 */
	public LoginOutDialog(Context context, OnSureClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loginout);
		init();
	}

	/**
	 * 初始化控件
	 * <p>
	 */
	public void init() {
		findViewById(R.id.loginout_linear_sure).setOnClickListener(this);
		findViewById(R.id.loginout_linear_canel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loginout_linear_sure:
				mListener.getText(sure, 102);
				dismiss();
				break;
			case R.id.loginout_linear_canel:
				mListener.getText(canel, 102);
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface OnSureClickListener {
		/**
		 * 回调方法
		 */
		void getText(String text, int requestCode);
	}

}

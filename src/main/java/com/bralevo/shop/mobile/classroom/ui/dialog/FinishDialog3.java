/*
 * Displays the dialog_finish3 layout without wiring any views. init is empty and onClick's switch
 * matches no ids, so the listener given to the three-argument constructor stays in mListener
 * without being called here.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

public class FinishDialog3 extends Dialog implements View.OnClickListener {
	private Context context;
	private OnFinish3Listener mListener;

	public FinishDialog3(Context context) {
		super(context);
		this.context = context;
	}

	public FinishDialog3(Context context, OnFinish3Listener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_finish3);
		init();
	}

	public void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * 回调接口
	 */
	public interface OnFinish3Listener {
		/**
		 * A string result plus an int code, like the sibling dialogs.
		 */
		void getText(String s, int i);
	}

}

/*
 * Shows the dialog_finish layout as a dialog with no behaviour of its own. init binds nothing and
 * onClick's switch has no cases, so taps are not routed anywhere, and the listener from the
 * three-argument constructor is just kept in mListener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

/**
 * @ClassName: FinishDialog.java
 */
public class FinishDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnFinishListener mListener;

	public FinishDialog(Context context) {
		super(context);
		this.context = context;
	}

	public FinishDialog(Context context, OnFinishListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_finish);
		init();
	}
	
	public void init(){
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}
	
	/**
	 * 回调接口
	 */
	public interface OnFinishListener {
		/**
		 * Same callback shape as the other dialogs in this package: a string result plus an int
		 * code.
		 */
		void getText(String s, int i);
	}
	
}

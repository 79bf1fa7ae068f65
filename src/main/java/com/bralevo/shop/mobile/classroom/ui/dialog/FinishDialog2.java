/*
 * Displays the dialog_finish2 layout and adds nothing to it. init registers no click listeners and
 * onClick has an empty switch, so the OnFinish2Listener passed to the three-argument constructor
 * is only held in mListener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

/**
 * @ClassName: FinishDialog2.java
 */
public class FinishDialog2 extends Dialog implements View.OnClickListener {
	private Context context;
	private OnFinish2Listener mListener;

	public FinishDialog2(Context context) {
		super(context);
		this.context = context;
	}

	public FinishDialog2(Context context, OnFinish2Listener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_finish2);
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
	public interface OnFinish2Listener {
		/**
		 * Mirrors the other dialogs' callbacks: a string value and an int code.
		 */
		void getText(String s, int i);
	}
}

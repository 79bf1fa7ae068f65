/*
 * Offers three grade choices; tapping one passes its label with code 102 to
 * OnGaoZhongClickListener and then dismisses the dialog. onCreate inflates dialog_gaozhong, and
 * init binds the gaoyi, gaoer and gaosan views to onClick.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

public class GaoZhongDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnGaoZhongClickListener mListener;
	
	private String GAOYI = "高一";
	private String GAOER = "高二";
	private String GAOSAN = "高三";
	
	public GaoZhongDialog(Context context) {
		super(context);
		this.context = context;
	}

	public GaoZhongDialog(Context context, OnGaoZhongClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gaozhong);
		init();
	}
	
	/**
	 * The views are not kept in fields, and there is no cancel row, so closing without a choice is
	 * left to Dialog's own cancel handling.
	 */
	public void init(){
		findViewById(R.id.gaoyi).setOnClickListener(this);
		findViewById(R.id.gaoer).setOnClickListener(this);
		findViewById(R.id.gaosan).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.gaoyi:
				mListener.getText(GAOYI, 102);
				this.dismiss();
				break;
			case R.id.gaoer:
				mListener.getText(GAOER, 102);
				this.dismiss();
				break;
			case R.id.gaosan:
				mListener.getText(GAOSAN, 102);
				this.dismiss();
				break;
		}
	}

	
	
	/**
	 * 回调接口
	 */
	public interface OnGaoZhongClickListener {
		/**
		 * i is 102 for each of the three calls.
		 */
		void getText(String s, int i);
	}
	
	
	
}

/*
 * Lets the user pick one of four education levels or cancel. onCreate inflates education_dialog,
 * and init binds the five rows to onClick. Tapping a level hands its label and the code 102 to the
 * listener and then dismisses the dialog, while the cancel row only dismisses.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class EducationDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnChangeEducationClickListener mListener;
	private LinearLayout education_dazhuan;   //大专
	private LinearLayout education_benke;     //本科
	private LinearLayout education_shuoshi;   //硕士
	private LinearLayout education_boshi;     //博士
	private LinearLayout education_canel;     //取消
	
	/**
	 * Sent verbatim as the result, so the listener receives the display text rather than an index.
	 */
	private String DAZHUAN = "大专";
	private String BENKE = "本科";
	private String SHUOSHI = "硕士";
	private String BOSHI = "博士";
	
	public EducationDialog(Context context) {
		super(context);
		this.context = context;
	}

	public EducationDialog(Context context, OnChangeEducationClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_dialog);
		init();
	}
	
	public void init(){
		education_dazhuan = (LinearLayout) findViewById(R.id.education_dazhuan);
		education_benke = (LinearLayout) findViewById(R.id.education_benke);
		education_shuoshi = (LinearLayout) findViewById(R.id.education_shuoshi);
		education_boshi = (LinearLayout) findViewById(R.id.education_boshi);
		education_canel = (LinearLayout) findViewById(R.id.education_canel);
		
		education_dazhuan.setOnClickListener(this);
		education_benke.setOnClickListener(this);
		education_shuoshi.setOnClickListener(this);
		education_boshi.setOnClickListener(this);
		education_canel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.education_dazhuan:
				// The code is 102 for every option, so the listener tells choices apart only by
				// the string; this path needs mListener, which only the three-argument constructor
				// sets.
				mListener.getText(DAZHUAN, 102);
				this.dismiss();
				break;
			case R.id.education_benke:
				mListener.getText(BENKE, 102);
				this.dismiss();
				break;
			case R.id.education_shuoshi:
				mListener.getText(SHUOSHI, 102);
				this.dismiss();
				break;
			case R.id.education_boshi:
				mListener.getText(BOSHI, 102);
				this.dismiss();
				break;
			// Closing without a choice sends no callback.
			case R.id.education_canel:
				this.dismiss();
				break;
		}
	}
	
	/**
	 * 回调接口
	 */
	public interface OnChangeEducationClickListener {
		/**
		 * s carries one of the four labels; every call in this class passes 102 as i.
		 */
		void getText(String s, int i);
	}
	
}

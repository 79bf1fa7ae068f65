/*
 * Shows an education-level picker from dialog_study and reports the choice as a number through
 * OnStudyClickListener. onCreate sets the layout and calls init, which makes this dialog the click
 * handler of the three rows. onClick turns the tapped row into a code, notifies the listener and
 * dismisses. Only the three-argument constructor supplies the listener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 学历弹框
 * 
 */
public class StudyDialog extends Dialog implements View.OnClickListener {

	private LinearLayout study_xiao, study_chu, study_gao;
	private Context context;
	private OnStudyClickListener mListener;
	/**
	 * Codes given to the listener: 0, 1 and 2 for the study_xiao, study_chu and study_gao rows.
	 */
	private int XIAO = 0;
	private int CHU = 1;
	private int GAO = 2;



	public StudyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public StudyDialog(Context context, OnStudyClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_study);
		init();
	}

	public void init() {
		study_xiao = (LinearLayout) findViewById(R.id.study_xiao);
		study_chu = (LinearLayout) findViewById(R.id.study_chu);
		study_gao = (LinearLayout) findViewById(R.id.study_gao);

		study_xiao.setOnClickListener(this);
		study_chu.setOnClickListener(this);
		study_gao.setOnClickListener(this);
	}

	/**
	 * study carries the row code, and type is always 102 from this dialog.
	 */
	public interface OnStudyClickListener {
		public void getText(int study, int type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_xiao:
			mListener.getText(XIAO, 102);
			dismiss();
			break;
		case R.id.study_chu:
			mListener.getText(CHU, 102);
			dismiss();
			break;
		case R.id.study_gao:
			mListener.getText(GAO, 102);
			dismiss();
			break;

		// Unmatched ids leave the dialog open. There is no cancel row, so the dialog otherwise
		// closes only through the standard Dialog cancel paths.
		default:
			break;
		}

	}

}

/*
 * Shows a grade picker for grades one to six from dialog_xiaoxue and reports the chosen grade as
 * its Chinese label through OnXiaoXueClickListener. onCreate sets the layout and calls init, which
 * looks up each grade row by id and makes this dialog its click handler. onClick maps the row id
 * to its label, passes it to the listener and dismisses. Unlike the sex and study pickers, the
 * value sent is text rather than a numeric code.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 年级设置
 * 
 */
public class XiaoXueDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnXiaoXueClickListener mListener;
	/**
	 * Labels sent to the listener, one per grade row, chosen by row id in onClick.
	 */
	private String YINIANJI = "一年级";
	private String ERNIANJI = "二年级";
	private String SANNIANJI = "三年级";
	private String SINIANJI = "四年级";
	private String WUNIANJI = "五年级";
	private String LIUNIANJI = "六年级";


	public XiaoXueDialog(Context context) {
		super(context);
		this.context = context;
	}

	public XiaoXueDialog(Context context, OnXiaoXueClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_xiaoxue);
		init();
	}

	/**
	 * The rows are not kept in fields, and each lookup only attaches this dialog as the click
	 * handler.
	 */
	public void init() {
		findViewById(R.id.yinianji).setOnClickListener(this);
		findViewById(R.id.ernianji).setOnClickListener(this);
		findViewById(R.id.sannianji).setOnClickListener(this);
		findViewById(R.id.yinianji).setOnClickListener(this);
		findViewById(R.id.sinianji).setOnClickListener(this);
		findViewById(R.id.wunianji).setOnClickListener(this);
		findViewById(R.id.liunianji).setOnClickListener(this);
	}

	/**
	 * title is the grade label, and type is 102 for every grade.
	 */
	public interface OnXiaoXueClickListener {
		public void getText(String title, int type);
	}

	@Override
	public void onClick(View v) {

		// Each of the six grade ids sends its own label and then closes the dialog. The default
		// case ignores other views and keeps the dialog showing.
		switch (v.getId()) {
		case R.id.yinianji:
			mListener.getText(YINIANJI, 102);
			dismiss();
			break;

		case R.id.ernianji:
			mListener.getText(ERNIANJI, 102);
			dismiss();
			break;

		case R.id.sannianji:
			mListener.getText(SANNIANJI, 102);
			dismiss();
			break;

		case R.id.sinianji:
			mListener.getText(SINIANJI, 102);
			dismiss();
			break;

		case R.id.wunianji:
			mListener.getText(WUNIANJI, 102);
			dismiss();
			break;

		case R.id.liunianji:
			mListener.getText(LIUNIANJI, 102);
			dismiss();
			break;


		default:
			break;
		}

	}

}

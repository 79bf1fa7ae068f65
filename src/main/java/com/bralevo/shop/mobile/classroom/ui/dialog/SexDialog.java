/*
 * Shows a sex picker built from the dialog_sex layout and reports the choice through
 * OnChangeSexClickListener. onCreate sets the layout and then calls init, which makes this dialog
 * the click handler of the three rows. onClick maps the tapped row to a code, notifies the
 * listener and dismisses. The listener comes from the three-argument constructor.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 性别
 * 
 */
public class SexDialog extends Dialog implements View.OnClickListener {

	private LinearLayout sex_man, sex_woman, sex_canel;
	private Context context;
	private OnChangeSexClickListener mListener;
	/**
	 * Codes handed to the listener: 0 for the sex_man row, 1 for the sex_woman row.
	 */
	private int MAN = 0;
	private int WOMAN = 1;

	public SexDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SexDialog(Context context, OnChangeSexClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sex);
		init();
	}

	public void init() {
		sex_man = (LinearLayout) findViewById(R.id.sex_man);
		sex_woman = (LinearLayout) findViewById(R.id.sex_woman);
		sex_canel = (LinearLayout) findViewById(R.id.sex_canel);

		sex_man.setOnClickListener(this);
		sex_woman.setOnClickListener(this);
		sex_canel.setOnClickListener(this);

	}

	/**
	 * Receives the chosen code as sex, and every choice in this dialog passes 102 as type.
	 */
	public interface OnChangeSexClickListener {
		public void getText(int sex, int type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_man:
			mListener.getText(MAN, 102);
			dismiss();
			break;
		case R.id.sex_woman:
			mListener.getText(WOMAN, 102);
			dismiss();
			break;

		// The cancel row closes the dialog without calling the listener.
		case R.id.sex_canel:
			dismiss();
			break;

		default:
			break;
		}

	}

}

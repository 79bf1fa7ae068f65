/*
 * Choice dialog for a new head image source. The album row reports XIANGCE and the camera row
 * PAIZHAO to the listener, both with request code 102, and then the dialog closes; the cancel row
 * only closes it. The rows are looked up and wired in init, which onCreate calls right after
 * setContentView.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class ChangeImageHeadDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private LinearLayout change_head_xiangce, change_head_paizhao, change_head_cancel;
	private OnChangeImageHeadClickListener mListener;

	/**
	 * Values passed as the what argument so the listener can tell the two choices apart, since the
	 * request code is 102 for both.
	 */
	private final int PAIZHAO =0;
	private final int XIANGCE =1;

	/**
	 * Sets no listener; only the three-argument constructor supplies the one that onClick calls.
	 */
	public ChangeImageHeadDialog(Context context) {
		super(context);
		this.context = context;

	}

	public ChangeImageHeadDialog(Context context,
								 OnChangeImageHeadClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_changeimagehead);
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		change_head_xiangce = (LinearLayout) findViewById(R.id.change_head_xiangce);
		change_head_paizhao = (LinearLayout) findViewById(R.id.change_head_paizhao);
		change_head_cancel = (LinearLayout) findViewById(R.id.change_head_cancel);

		change_head_xiangce.setOnClickListener(this);
		change_head_paizhao.setOnClickListener(this);
		change_head_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_head_xiangce:// 相册上传
				mListener.getText(XIANGCE,102);
				dismiss();
				break;
			case R.id.change_head_paizhao:// 拍照上传
				mListener.getText(PAIZHAO,102);
				dismiss();
				break;
			case R.id.change_head_cancel://  取消
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface OnChangeImageHeadClickListener {
		/**
		 * 回调
		 */
		void getText(int what,int requestCode);
	}

}

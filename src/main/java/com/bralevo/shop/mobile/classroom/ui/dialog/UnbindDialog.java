/*
 * A themed dialog on the dialog_unbind layout whose two buttons report to the constructor's
 * listener and then dismiss it.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 确认解除绑定。监听器收到 0 (确定) 或 1 (取消)，随后对话框关闭。
 */
public class UnbindDialog extends Dialog implements View.OnClickListener {

	private OnSureClickListener mListener;

	public UnbindDialog(Context context, OnSureClickListener listener, int theme) {
		super(context, theme);
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_unbind);
		// The click listeners are attached here because the buttons exist only after
		// setContentView inflates the layout.
		findViewById(R.id.unbind_sure_btn).setOnClickListener(this);
		findViewById(R.id.unbind_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unbind_sure_btn:
			// The listener is called directly, so the constructor must get a non-null one, and it
			// runs before dismiss.
			mListener.getText(0);
			dismiss();
			break;
		case R.id.unbind_cancel_btn:
			mListener.getText(1);
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnSureClickListener {
		void getText(int type);
	}
}

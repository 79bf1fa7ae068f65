/*
 * Builds a one-button message dialog in code. builder has to run first, because it creates the
 * views and the Dialog that setMsg, setNegativeButton and show use; calling those earlier throws
 * NullPointerException. The button stays hidden until setNegativeButton gives it text, and a click
 * runs the caller's listener before dismissing.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: a message with one button, built in code and set up builder-style:
 * {@code new AlertDialog(context).builder().setMsg(msg).setNegativeButton("确定", listener)},
 * then show(). The button runs its listener and closes the dialog.
 */
public class AlertDialog {

	/**
	 * This context is used only inside builder, to create views and read the screen density.
	 */
	private Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private TextView btn_neg;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框的视图
	 */
	public AlertDialog builder() {
		// Converts 16 dp to pixels, for example 32 px on a density-2 screen. The message gets
		// twice that above and below.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);

		txt_msg = new TextView(context);
		txt_msg.setTextColor(Color.BLACK);
		txt_msg.setTextSize(16);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setPadding(padding, padding * 2, padding, padding * 2);
		content.addView(txt_msg, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		btn_neg = new TextView(context);
		btn_neg.setTextSize(16);
		btn_neg.setGravity(Gravity.CENTER);
		btn_neg.setPadding(padding, padding, padding, padding);
		// Hidden until setNegativeButton runs, so a dialog without a button shows only the message
		// and can only be cancelled.
		btn_neg.setVisibility(View.GONE);
		content.addView(btn_neg, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		// This has to come before setContentView, because requesting a window feature after
		// content is set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	/**
	 * 按钮: runs listener (if any), then closes the dialog
	 */
	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		btn_neg.setText(text);
		btn_neg.setVisibility(View.VISIBLE);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dismiss runs after the listener, so a listener that throws leaves the dialog
				// open.
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}

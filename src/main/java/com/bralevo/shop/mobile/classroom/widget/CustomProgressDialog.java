/*
 * Creates a Dialog, built in the constructor, that shows an indeterminate spinner above a gray
 * message. createDialog simply calls the constructor, and setMessage returns the dialog so calls
 * can be chained before show.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滚轮等待框: a spinning progress bar above a message, built in code.
 */
public class CustomProgressDialog extends Dialog {

	private TextView mMessage;

	public CustomProgressDialog(Context context) {
		super(context);
		// This has to come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		// Converts 20 dp to pixels for the padding on all four sides.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		// ProgressBar's default style is the indeterminate spinning circle, so it needs no
		// progress updates.
		content.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.GRAY);
		mMessage.setGravity(Gravity.CENTER);
		content.addView(mMessage);
		setContentView(content);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/**
	 * 设置提示内容
	 */
	public CustomProgressDialog setMessage(String message) {
		mMessage.setText(message);
		return this;
	}
}

/*
 * Keeps one shared instance that builds a fresh view on every call: an icon above white text, on a
 * rounded, semi-transparent black background, shown centred as a short Toast. The instance holds
 * the last Toast so that each new call can cancel the one still on screen instead of queueing
 * behind it.
 */
package com.talretix.wallet.classroom.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示：图标在上、文字在下，屏幕居中的深色圆角块
 */
public class ToastCommom {

	/**
	 * Created lazily by createToastConfig and never reset.
	 */
	private static ToastCommom toastCommom;

	private Toast toast;

	private ToastCommom() {
	}

	public static ToastCommom createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new ToastCommom();
		}
		return toastCommom;
	}

	/** 显示提示；上一条还在显示时先取消它 */
	public void ToastShow(Context context, String text, int drawableRes) {
		// Sizes are given in dp and converted to pixels: at density 2, the padding is 32 px and
		// the corner radius 16 px.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#cc000000"));
		background.setCornerRadius(8 * density);
		root.setBackground(background);

		ImageView icon = new ImageView(context);
		icon.setImageResource(drawableRes);
		root.addView(icon);

		TextView message = new TextView(context);
		message.setText(text);
		message.setTextColor(Color.WHITE);
		message.setTextSize(14);
		// Half the padding above the text separates it from the icon, 16 px at density 2.
		message.setPadding(0, padding / 2, 0, 0);
		root.addView(message);

		// Cancelling the previous toast makes a quick second message replace the first rather than
		// wait for it to expire.
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(root);
		toast.show();
	}
}

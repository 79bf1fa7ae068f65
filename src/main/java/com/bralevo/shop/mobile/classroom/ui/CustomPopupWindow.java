/*
 * Builds a PopupWindow that applies the popup_animation style, becomes focusable and gets an empty
 * bitmap background. It does this from the constructor through init, so every instance is
 * configured the same way.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.bralevo.shop.mobile.classroom.R;

public class CustomPopupWindow extends PopupWindow {
	public CustomPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		init();
	}
	public void init() {
		setAnimationStyle(R.style.popup_animation);
		setFocusable(true);
		// A background drawable has to be set for touches outside the window to dismiss it on
		// older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
	}
}

/*
 * Activity that shows the logo screen and builds a popup from a second layout when it is created.
 * openPopWindow later shows that popup below the button, so onCreate must run before it is called.
 */
package com.bralevo.shop.mobile.classroom.wheel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

public class Logo extends Activity
{
	View contentView;
	private Button button;
	private TextView txt_ok;
	private PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.logo);
		

		// This button is the anchor that openPopWindow uses, so the popup depends on this lookup.
		button = (Button) findViewById(R.id.button);

		contentView = getLayoutInflater().inflate(
				R.layout.activity_main, null);
		txt_ok = (TextView) contentView.findViewById(R.id.textView3);

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background drawable set, touches outside the popup can dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		txt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}
	/**
	 * The position of v is only logged, and the popup is always anchored below button.
	 */
	public void openPopWindow(View v) {
		// 获取需要在其上方显示的控件的位置信息
		int[] location = new int[2];
		// 获取在屏幕上的绝对坐标
		v.getLocationOnScreen(location);
		Log.i("abc", location[0] + "====");
		// getHeight returns the WRAP_CONTENT value (-2) given at construction, so a view at y=500
		// logs 502||||.
		Log.i("abc",
				(location[1] - popupWindow.getHeight())
						+ "||||");
		// showAsDropDown方法定位在Button的下方
		popupWindow.showAsDropDown(button);

	}
}

/*
 * Inflates the activity_my_micro_shop_info layout in onCreate and does nothing else; the click
 * handler it implements has an empty body, so any click delivered to it has no effect.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

public class MyMicroShopInfoActivity extends UIFragmentActivity implements View.OnClickListener{

	private TextView title_textView;
	private Button left_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_micro_shop_info);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
}

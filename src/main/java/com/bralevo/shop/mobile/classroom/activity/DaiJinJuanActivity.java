/*
 * Shows the voucher entry screen: a title and one row, djj_relative_my, that opens
 * MyDaiJinJuanActivity with a slide-in-from-right transition. The left button closes the screen
 * through AppManager, which the activity joins in onCreate.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 代金券
 */
public class DaiJinJuanActivity extends UIFragmentActivity implements android.view.View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private RelativeLayout djj_relative_my;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_daijinjuan);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("代金劵");
		djj_relative_my = (RelativeLayout) findViewById(R.id.djj_relative_my);
		djj_relative_my.setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.djj_relative_my:{
			Intent intent_daijinjuan=new Intent(this,MyDaiJinJuanActivity.class);
			startActivity(intent_daijinjuan);
			// Must come right after startActivity so that the new screen slides in from the right
			// while this one stays in place.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}break;
		case R.id.left_button:{
			// Closes through AppManager rather than finish(), matching the addActivity call in
			// onCreate.
			AppManager.getAppManager().finishActivity();
		}break;
		default:break;
		}
	}
}

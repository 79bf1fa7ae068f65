/*
 * Registration screen offering three actions: dial the support number from the kf_tell string,
 * open the registration web page, or close via the title-right text labelled "登录". initView
 * fetches the views and initEvent then labels them and registers this activity as their click
 * listener.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

public class ZhuceActivity extends UIFragmentActivity implements View.OnClickListener{
	private TextView mTv_title;
	private TextView mTv_phone;
	private TextView mTv_back;
	private Button mBtn_link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		// initView must come before initEvent, since initEvent uses the fields it fills and would
		// hit null views otherwise.
		initView();
		initEvent();

	}
	private void initView() {
		mTv_title = (TextView)findViewById(R.id.title_textView);
		mTv_phone = (TextView)findViewById(R.id.tv_phone);
		mTv_back = (TextView)findViewById(R.id.title_right_text);
		mBtn_link = (Button)findViewById(R.id.btn_link);
	}
	private void initEvent() {
		mTv_back.setText("登录");
		mTv_title.setText("注册");
		mBtn_link.setOnClickListener(this);
		mTv_back.setOnClickListener(this);
		mTv_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_phone:
				//调用系统界面
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + getResources().getString(R.string.kf_tell)));
				// ACTION_DIAL only fills in the number in the dialer; the user still has to place
				// the call.
				startActivity(intent);
				break;
			case R.id.title_right_text:
				// Closing simply returns to whatever screen opened this one.
				finish();
				break;
			case R.id.btn_link:
				Uri uri = Uri.parse("http://v.school.example/web/register/");
				// ACTION_VIEW on an http URI hands the page to whichever installed app handles web
				// links.
				startActivity(new Intent(Intent.ACTION_VIEW,uri));
				break;
		}
	}
}

/*
 * Shows a screen titled "我的微店" from the activity_pre_view_micro layout, where the only control set
 * up in code is the back button, which closes the activity. Unlike MyTeacherActivity, it is not
 * registered with AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 微店预览Activity
 */
public class PreViewMicroActivity extends UIFragmentActivity implements View.OnClickListener {
	
	/**
	 * 返回键
	 */
	private Button left_button;
	
	/**
	 * 标题
	 */
	private TextView title_textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_view_micro);
		initView();
	}
	
	/**
	 * 初始化布局文件
	 */
	public void initView() {
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("我的微店");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.left_button:
				// Calls finish() directly, since onCreate never registers this activity with
				// AppManager.
				finish();
				break;
			default:
				
				break;
		}
	}
}

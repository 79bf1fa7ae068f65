package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.DaiJinQuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * Entry screen for statistics. Each of the three rows opens its own statistics screen.
 */
public class FlowrateStatisticsActivity extends UIFragmentActivity implements View.OnClickListener{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		initView();
	}

	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("数据统计");
		left_button.setOnClickListener(this);
		
		RelativeLayout statics_ll1 = (RelativeLayout) findViewById(R.id.statics_ll1);
		statics_ll1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FlowrateStatisticsActivity.this, StatisticsActivity.class));
			}
		});
		RelativeLayout statics_ll2 = (RelativeLayout) findViewById(R.id.statics_ll2);
		statics_ll2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FlowrateStatisticsActivity.this, ZhuanhuaActivity.class));	
			}
		});
		//代金券统计
		RelativeLayout statics_ll3=findViewById(R.id.statics_ll3);
		statics_ll3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FlowrateStatisticsActivity.this, DaiJinQuanTongJiActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_button:
			finish();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// The back key closes the screen, the same way the title's left button does.
		super.onBackPressed();
		finish();
	}
}

/*
 * Offers two choices under the voucher title. One is my vouchers, which opens
 * MyDaiJinJuanActivity; the other is verifying a voucher, which opens DJJCodeYanZhengActivity.
 * Both use the same slide animation pair. This screen keeps no state beyond its title and back
 * button, and it does not finish when it opens another screen, so going back returns here.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 代金券列表
 */
public class DaiJinJuanChooseActivity extends UIFragmentActivity implements android.view.View.OnClickListener {
	private Button left_button;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_daijinjuan_choose);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("代金劵");
		findViewById(R.id.choose_djj_my).setOnClickListener(this);
		findViewById(R.id.choose_djj_yanzheng).setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_djj_my: {// 我的代金券
				Intent intent_daijinjuan = new Intent(this,MyDaiJinJuanActivity.class);
				startActivity(intent_daijinjuan);
				overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			}
			break;
			case R.id.choose_djj_yanzheng: {// 验证代金券
				Intent intent = new Intent(this,DJJCodeYanZhengActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			}
			break;
			case R.id.left_button: {
				// The back button finishes through AppManager, the same manager this activity
				// joined in onCreate.
				AppManager.getAppManager().finishActivity();
			}
			break;
			default:
				break;
		}
	}
}

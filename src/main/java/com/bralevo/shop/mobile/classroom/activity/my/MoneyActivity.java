/*
 * Wallet screen that fetches the balance from "public/remain" with no parameters and shows it
 * behind a "¥" sign. The balance string is kept in money so the withdraw button can pass it to
 * TixianActivity under the extra "yue". The recharge button opens ChooseChongZhiActivity. The back
 * button calls AppManager's finishActivity().
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.activity.ChooseChongZhiActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private TextView money_text_money;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_money);
		initView();
		// Android calls onResume right after onCreate, so on first launch getData runs twice and
		// two requests are sent.
		getData();
	}

	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("我的钱包");
		findViewById(R.id.money_chongzhi).setOnClickListener(this);
		findViewById(R.id.money_tixian).setOnClickListener(this);
		money_text_money = (TextView) findViewById(R.id.money_text_money);
		left_button.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching here means the balance is reloaded each time the user comes back from
		// recharge or withdraw.
		getData();
	}

	private void getData() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, HttpUtil.URL+"public/remain", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if(code.equals("0")){
							// "data" is read as a string and parsed again as its own object; if it
							// is not valid JSON, the exception is printed and the old balance text
							// stays.
							String data = obj.optString("data");
							try {
								JSONObject j = new JSONObject(data);
								money = j.optString("availablemoney");
								money_text_money.setText("¥" + money);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							showToast(msg);
						}
						// The dialog is dismissed after both branches, so it closes on a success
						// code, on an error code and after a parse failure.
						DialogUtil.dismissDialog();
					}
					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.money_chongzhi:
			Intent intent_kecheng = new Intent(this,
					ChooseChongZhiActivity.class);
			startActivity(intent_kecheng);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;

		case R.id.money_tixian:
			Intent intent_tixian = new Intent(this,
					TixianActivity.class);
			// money stays null until the first successful response, so an early tap passes a null
			// extra.
			intent_tixian.putExtra("yue", money);
			startActivity(intent_tixian);
			break;
		}
	}
}

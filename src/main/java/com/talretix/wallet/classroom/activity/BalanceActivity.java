/*
 * Shows an amount and opens ChooseChongZhiActivity or MeTiXianActivity, or closes itself. The
 * amounts first come from launch intent extras. When the screen started with request code 1
 * returns RESULT_OK, getData posts to the server and refreshes both fields and the label.
 * MeTiXianActivity receives the current zongJinE and keYongYuE values.
 */
package com.talretix.wallet.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.LogUtils;
import com.talretix.wallet.classroom.utils.NetUtils;
import com.talretix.wallet.classroom.widget.NetHttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 */
public class BalanceActivity extends UIFragmentActivity implements View.OnClickListener {
	private String zongJinE; // 总余额
	private String keYongYuE;// 可用余额
	private TextView tv_zongJinE;
	private Intent intent;
	/**
	 * Request code that onActivityResult tests against; onClick passes the literal 1, so the two
	 * must change together.
	 */
	private static final int code = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		initView();
	}

	public void initView() {
		((TextView) findViewById(R.id.title_textView)).setText("钱包");
		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.btn_chongzhi).setOnClickListener(this);
		findViewById(R.id.btn_tixian).setOnClickListener(this);

		tv_zongJinE = (TextView) findViewById(R.id.tv_zongJinE);
		zongJinE = getIntent().getStringExtra("zongJinE");
		keYongYuE = getIntent().getStringExtra("keYongJinE");
		// The first display is the raw keYongJinE extra with no currency sign, unlike the prefixed
		// text set after a refresh.
		tv_zongJinE.setText(keYongYuE);

	}

	/**
	 * Sends the logged-in user's ids with xiTongLaiYuan 0 and opens a progress dialog that both
	 * callbacks dismiss.
	 */
	public void getData() {
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
		params.put("xiTongLaiYuan", 0);
		DialogUtil.showProgressDialog(this);
		LogUtils.i("我的余额>>>  " + HttpUtil.URL_WODEYUE + "?" + params.toString());
		NetUtils.doPost(mContext, HttpUtil.URL_WODEYUE, params, new NetHttpCallBack() {

			@Override
			public void onProgress(int currentBytes, int totalBytes) {

			}

			@Override
			public void onOk(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					String code = obj.optString("code");
					String message = obj.optString("message");
					// Success is code "1", compared case-insensitively; any other code toasts the
					// server message and leaves the fields untouched.
					if (code.equalsIgnoreCase("1")) {
						keYongYuE = obj.optString("keYongJinE");
						zongJinE = obj.optString("zongJinE");
						obj.optString("shouCiSheZhiZhiFuMiMaBiaoZhi");
						// An empty keYongJinE still overwrites the field but keeps the old label
						// text.
						if (!TextUtils.isEmpty(keYongYuE)) {
							tv_zongJinE.setText("￥" + keYongYuE);
						}
					} else {
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits after the try/catch so the dialog closes even when the response is not
				// valid JSON.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail(String json, Throwable arg1) {
				DialogUtil.dismissDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 充值返回
		if (requestCode == code && resultCode == RESULT_OK) {
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		// 去充值
		case R.id.btn_chongzhi:
			this.intent = new Intent(mContext, ChooseChongZhiActivity.class);
			startActivityForResult(intent, 1);
			break;
		// 去提现
		case R.id.btn_tixian:
			this.intent = new Intent(mContext, MeTiXianActivity.class);
			intent.putExtra("zongJinE", zongJinE);
			intent.putExtra("keYongYuE", keYongYuE);
			startActivity(intent);
			break;
		}

	}

}

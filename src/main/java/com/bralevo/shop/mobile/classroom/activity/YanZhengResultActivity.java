/*
 * Shows details of a coupon identified by an id and lets the user redeem it. initView reads the id
 * from the intent extras and calls getData, which fetches the detail and fills four text fields.
 * The redeem button posts the same id, which is held in a field, to the redeem endpoint. A "code"
 * of "0" means success and "-999" opens LoginActivity.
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
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 验证结果 */
public class YanZhengResultActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private TextView result_tv_name, result_tv_explain, result_tv_time,
			result_tv_code;
	/**
	 * Set in initView and read by both getData and the redeem request. It stays null when the
	 * extras hold neither key.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_yanzheng_result);
		initView();
	}

	/** 初始化布局 */
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("验证结果");
		result_tv_name = (TextView) findViewById(R.id.result_tv_name);
		result_tv_explain = (TextView) findViewById(R.id.result_tv_explain);
		result_tv_time = (TextView) findViewById(R.id.result_tv_time);
		result_tv_code = (TextView) findViewById(R.id.result_tv_code);
		left_button.setOnClickListener(this);
		findViewById(R.id.result_btn).setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			String url = bundle.getString("url");
			// Takes everything after the first '='. For example, "x?id=42" gives "42". With no
			// '=', indexOf returns -1, so the start index becomes 0 and the whole url becomes the
			// id.
			id = url.substring(url.indexOf("=") + 1);
			if (StringUtils.isEmpty(id)) {
				result_tv_explain.setText("验证码有误");
			} else {
				getData(id);
			}

		}
		// If both keys are present, the "id" value overwrites the one taken from the url, and the
		// detail is requested twice.
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
			if (StringUtils.isEmpty(id)) {
				result_tv_explain.setText("验证码有误");
			} else {
				getData(id);
			}
		}
	}

	/** 点击事件 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_btn:


			RequestParams paramss = new RequestParams();
			paramss.put("id", id);
			HttpUtil.startHttp(app, "http://v.classroom.example/app/organization/UseCoupons", paramss,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");

							// Success shows a toast and calls finish(). Other server errors show a
							// toast and close the screen through AppManager. A "-999" reply leaves
							// this screen open under the login screen.
							if (code.equals("0")) {

								showToast(msg);
								finish();
							} else if (code.equals("-999")) {

								Intent login = new Intent(
										YanZhengResultActivity.this,
										LoginActivity.class);
								startActivity(login);

							} else {
								showToast(msg);
								AppManager.getAppManager().finishActivity();
							}
						}

						@Override
						public void onFail() {


						}
					});
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;

		}

	}

	/** 获取数据 */
	private void getData(String id) {
		DialogUtil.showProgressDialog(this);
		RequestParams paramss = new RequestParams();
		paramss.put("id", id);
		HttpUtil.startHttp(app, "http://v.classroom.example/app/parent/couponsdetail", paramss,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");

						if (code.equals("0")) {
							String data = obj.optString("data");
							try {

								// "data" is a JSON string holding a single object, which is parsed
								// a second time.
								JSONObject json = new JSONObject(data);
								String endtime = json.optString("endtime");
								String starttime = json.optString("starttime");
								String name = json.optString("theme_name");
								String explain = json.optString("use_explain");
								String codes = json.optString("vouchers_code");
								// Each field is written only when its value is non-empty, so the
								// layout's default text stays otherwise. The validity line needs
								// both start and end times.
								if (!StringUtils.isEmpty(name)) {

									result_tv_name.setText(name);
								}
								if (!StringUtils.isEmpty(explain)) {

									result_tv_explain.setText(explain);
								}
								if (!StringUtils.isEmpty(starttime)
										&& !StringUtils.isEmpty(endtime)) {
									result_tv_time.setText("有效期：" + starttime
											+ "至" + endtime);
								}
								if (!StringUtils.isEmpty(codes)) {

									result_tv_code.setText("优惠码：" + codes);
								}

							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else if (code.equals("-999")) {

							Intent login = new Intent(
									YanZhengResultActivity.this,
									LoginActivity.class);
							startActivity(login);

						} else {

							showToast(msg);
						}

						// This line is outside the try, so the dialog also closes after a JSON
						// parse error.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						showToast("请检查您的网络连接");
						DialogUtil.dismissDialog();
					}
				});
	}
}

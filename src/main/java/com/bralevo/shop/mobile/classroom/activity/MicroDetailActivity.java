/*
 * Fetches the store profile once in onCreate and fills four text views from its Organization
 * object.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 微店预览：家长看到的店铺名称、简介、地址和电话（organization/mystore）。
 */
public class MicroDetailActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_detail);
		((TextView) findViewById(R.id.title_textView)).setText("微店预览");
		findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sent with empty params, so the request carries no store id of its own.
		HttpUtil.startHttp(this, HttpUtil.URL + "organization/mystore", new RequestParams(), new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				JSONObject data = obj.optJSONObject("data");
				// Success needs code "0" and a data object; otherwise the server's msg is shown
				// and nothing is filled.
				if (!"0".equals(obj.optString("code")) || data == null) {
					showToast(obj.optString("msg"));
					return;
				}
				JSONObject org = data.optJSONObject("Organization");
				// Without an Organization object the fields keep their layout text; with one, the
				// address is joined from provinceStr, cityStr, districtStr and address with no
				// separator, and a missing part adds "".
				if (org == null) {
					return;
				}
				((TextView) findViewById(R.id.micro_detail_name)).setText(org.optString("name"));
				((TextView) findViewById(R.id.micro_detail_detail)).setText(org.optString("detail"));
				((TextView) findViewById(R.id.micro_detail_address)).setText(org.optString("provinceStr")
						+ org.optString("cityStr") + org.optString("districtStr") + org.optString("address"));
				((TextView) findViewById(R.id.micro_detail_phone)).setText(org.optString("phone"));
			}

			@Override
			public void onFail() {
			}
		});
	}
}

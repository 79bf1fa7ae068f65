package com.talretix.wallet.classroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.NetUtils;
import com.talretix.wallet.classroom.widget.NetHttpCallBack;
import com.talretix.wallet.classroom.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现：可用余额取自 keYongYuE，输入金额和支付密码后提现到绑定的银行卡（tiXian）。
 */
public class MeTiXianActivity extends UIFragmentActivity implements View.OnClickListener {

	private String keYongYuE;
	private EditText et_tixian_jine;
	private PasswordInputView psw_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_tixian);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("提现");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.btn_tixian).setOnClickListener(this);
		et_tixian_jine = (EditText) findViewById(R.id.et_tixian_jine);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		keYongYuE = getIntent().getStringExtra("keYongYuE");
		((TextView) findViewById(R.id.tv_keyongyue)).setText("可提现余额 ￥" + keYongYuE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.btn_tixian:
			String jinE = et_tixian_jine.getText().toString().trim();
			if (TextUtils.isEmpty(jinE)) {
				showToast("请输入提现金额");
			} else if (keYongYuE != null && Double.parseDouble(jinE) > Double.parseDouble(keYongYuE)) {
				showToast("提现金额大于可提现余额");
			} else if (psw_input.getText().length() != 6) {
				showToast("请输入六位支付密码");
			} else {
				tiXian(jinE, psw_input.getText().toString());
			}
			break;
		}
	}

	private void tiXian(String jinE, String zhiFuMiMa) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
		params.put("xiTongLaiYuan", 0);
		params.put("jinE", jinE);
		params.put("zhiFuMiMa", zhiFuMiMa);
		NetUtils.doPost(mContext, HttpUtil.URL_TIXIAN, params, new NetHttpCallBack() {
			@Override
			public void onProgress(int currentBytes, int totalBytes) {
			}

			@Override
			public void onOk(String json) {
				DialogUtil.dismissDialog();
				try {
					JSONObject obj = new JSONObject(json);
					showToast(obj.optString("message"));
					if ("1".equals(obj.optString("code"))) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable arg1) {
				DialogUtil.dismissDialog();
			}
		});
	}
}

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
 * 转账详情：收款人（userName、toYongHuMing）、可用金额（keYongJinE），输入金额和支付密码后转账（appZhuanZhang）。
 */
public class TransferDetailsActivity extends UIFragmentActivity implements View.OnClickListener {

	private String toYongHuMing;
	private EditText et_zhuanzhang_jine;
	private PasswordInputView psw_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_details);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("转账");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.btn_zhuanzhang).setOnClickListener(this);
		et_zhuanzhang_jine = (EditText) findViewById(R.id.et_zhuanzhang_jine);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		toYongHuMing = getIntent().getStringExtra("toYongHuMing");
		((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("userName"));
		String keYongJinE = getIntent().getStringExtra("keYongJinE");
		if (keYongJinE != null) {
			((TextView) findViewById(R.id.tv_keyongjine)).setText("可用余额 ￥" + keYongJinE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.btn_zhuanzhang:
			String jinE = et_zhuanzhang_jine.getText().toString().trim();
			if (TextUtils.isEmpty(jinE)) {
				showToast("请输入转账金额");
			} else if (psw_input.getText().length() != 6) {
				showToast("请输入六位支付密码");
			} else {
				zhuanZhang(jinE, psw_input.getText().toString());
			}
			break;
		}
	}

	private void zhuanZhang(String jinE, String zhiFuMiMa) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
		params.put("toYongHuMing", toYongHuMing);
		params.put("xiTongLaiYuan", 0);
		params.put("jinE", jinE);
		params.put("zhiFuMiMa", zhiFuMiMa);
		NetUtils.doPost(mContext, HttpUtil.URL_APPZHUANZHANG, params, new NetHttpCallBack() {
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

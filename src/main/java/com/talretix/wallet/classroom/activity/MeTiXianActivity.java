/*
 * Withdrawal screen that shows the balance passed in the keYongYuE extra. A click checks the
 * amount against that balance and the password length, and tiXian then posts the form to url with
 * the login user's ids. The addTo hook and the protected url let a subclass send the same form
 * elsewhere with extra fields. The reply's message is always shown, and the screen closes only
 * when code is "1".
 */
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
 * 提现：可用余额取自 keYongYuE，输入金额和支付密码后提现到绑定的银行卡（tiXian）；转账（TransferDetailsActivity）同样发送。
 */
public class MeTiXianActivity extends UIFragmentActivity implements View.OnClickListener {

	private String keYongYuE;
	protected EditText et_jine;
	protected PasswordInputView psw_input;
	/** 提现发到 tiXian；转账另设地址和收款人 */
	protected String url = HttpUtil.URL_TIXIAN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// These views are looked up after initView because initView sets the content view.
		// psw_input is assigned only here, so initView must not use it.
		title_textView = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
	}

	protected void initView() {
		setContentView(R.layout.activity_me_tixian);
		((TextView) findViewById(R.id.title_textView)).setText("提现");
		findViewById(R.id.btn_tixian).setOnClickListener(this);
		et_jine = (EditText) findViewById(R.id.et_tixian_jine);
		keYongYuE = getIntent().getStringExtra("keYongYuE");
		((TextView) findViewById(R.id.tv_keyongyue)).setText("可提现余额 ￥" + keYongYuE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			finish();
			return;
		}
		// Every click other than back runs these checks in order: amount, balance, password.
		String jinE = et_jine.getText().toString().trim();
		if (TextUtils.isEmpty(jinE) || !isNumber(jinE)) {
			// The toast takes its wording from the title, so it reads "请输入提现金额" on this screen.
			showToast("请输入" + title_textView.getText() + "金额");
		} else if (keYongYuE != null && isNumber(keYongYuE) && Double.parseDouble(jinE) > Double.parseDouble(keYongYuE)) {
			showToast("提现金额大于可提现余额");
		} else if (psw_input.getText().length() != 6) {
			showToast("请输入六位支付密码");
		} else {
			tiXian(jinE, psw_input.getText().toString());
		}
	}

	/** 转账再加上收款人 */
	protected void addTo(RequestParams params) {
	}

	private static boolean isNumber(String s) {
		try {
			// Any text that Double.parseDouble accepts counts as a number. null never reaches
			// here, because keYongYuE is null-checked first.
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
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
		addTo(params);
		NetUtils.doPost(mContext, url, params, new NetHttpCallBack() {
			@Override
			public void onProgress(int currentBytes, int totalBytes) {
			}

			@Override
			public void onOk(String json) {
				DialogUtil.dismissDialog();
				try {
					JSONObject obj = new JSONObject(json);
					showToast(obj.optString("message"));
					// Here code is the String "1", unlike the numeric code 0 that the top-up
					// screen tests. On any other code the message is shown and the screen stays
					// open.
					if ("1".equals(obj.optString("code"))) {
						finish();
					}
				} catch (JSONException e) {
					// A reply that is not JSON is only logged; the dialog has already been
					// dismissed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable arg1) {
				DialogUtil.dismissDialog();
				showToast("网络错误，请稍后重试");
			}
		});
	}
}

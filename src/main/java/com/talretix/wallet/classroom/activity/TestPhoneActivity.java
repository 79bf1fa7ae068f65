/*
 * Lets the logged-in user reset the payment password by phone. The get-code button posts the user
 * id and phone to the code endpoint. The OK button first checks the input locally, then posts
 * those same two fields plus the code and the new six-digit password to a second endpoint. Both
 * requests go through post, which shows a progress dialog and toasts the server's message. post
 * closes the page only for the reset request, and only when the reply code is "1".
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
 * 验证手机找回支付密码：向登录手机发验证码，填验证码和新的六位支付密码后重设。
 */
public class TestPhoneActivity extends UIFragmentActivity implements View.OnClickListener {

	private String phone;
	private EditText et_code;
	private PasswordInputView psw_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_phone);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("验证手机");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		et_code = (EditText) findViewById(R.id.et_code);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		// The phone is read once in onCreate, and both requests send this value, so the number on
		// screen is the one the code goes to.
		phone = app.getLoginUser().getPhone();
		((TextView) findViewById(R.id.tv_phone)).setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.btn_get_code:
			// With finishOnOk false the page stays open after a code request, whatever the reply
			// says.
			post(HttpUtil.URL_shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa, params(), false);
			break;
		case R.id.btn_ok:
			// The checks run in order: an empty or whitespace-only code is reported before a short
			// password, so code "" with password "123" shows only the code message.
			if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
				showToast("请输入验证码");
			} else if (psw_input.getText().length() != 6) {
				showToast("请输入六位支付密码");
			} else {
				RequestParams params = params();
				params.put("yanZhengMa", et_code.getText().toString().trim());
				// Unlike the code, the password is sent exactly as typed, without trimming.
				params.put("xinZhiFuMiMa", psw_input.getText().toString());
				post(HttpUtil.URL_SHOUJIZHAOHUIZHIFUMIMATWO, params, true);
			}
			break;
		}
	}

	/**
	 * A fresh object is built on each call, so the reset's extra fields cannot carry over into a
	 * later code request.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("shouJiHao", phone);
		return params;
	}

	/** 发请求，显示回复的 message；finishOnOk 时成功（code 1）后关闭 */
	private void post(String url, RequestParams params, final boolean finishOnOk) {
		DialogUtil.showProgressDialog(this);
		NetUtils.doPost(mContext, url, params, new NetHttpCallBack() {
			@Override
			public void onProgress(int currentBytes, int totalBytes) {
			}

			@Override
			public void onOk(String json) {
				DialogUtil.dismissDialog();
				try {
					JSONObject obj = new JSONObject(json);
					// The message is toasted for every reply that parses, success or not; a reply
					// that is not JSON only closes the dialog.
					showToast(obj.optString("message"));
					if (finishOnOk && "1".equals(obj.optString("code"))) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable arg1) {
				DialogUtil.dismissDialog();
				// The failure body is ignored and a fixed network message is shown instead.
				showToast("请求失败，请检查网络后重试");
			}
		});
	}
}

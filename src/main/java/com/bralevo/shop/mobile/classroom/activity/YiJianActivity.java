/*
 * Collects free-text feedback and posts it to the server together with the device model. onCreate
 * registers the screen with AppManager and calls initView, which wires both title-bar buttons to
 * onClick and caches Build.MODEL in phoneInfo. The submit button trims and validates the text in
 * onClick, then submit sends it. The server's code field decides whether the screen closes, the
 * login screen opens or only a message is shown.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class YiJianActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private TextView title_text;
	private Button left_button, title_bar_right_text;
	private EditText yijian_edit;
	/**
	 * Filled once in initView and sent as facilityInfo with every submission, so initView must run
	 * before submit can be reached.
	 */
	private String phoneInfo = "";// 手机型号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here so that AppManager.finishActivity can close this screen, both from the
		// back button and after a successful submit.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_yijian);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("意见反馈");
		title_bar_right_text = (Button) findViewById(R.id.title_bar_btn_finish);
		title_bar_right_text.setText("提交");
		title_bar_right_text.setOnClickListener(this);
		title_bar_right_text.setVisibility(View.VISIBLE);
		left_button.setOnClickListener(this);
		yijian_edit = (EditText) findViewById(R.id.yijian_edit);
		phoneInfo = getPhoneModel();
	}

	/** 获取手机型号 */
	public String getPhoneModel() {
		return Build.MODEL;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:
			hideSoftInput();
			// Checks run in this order on the trimmed text: empty, then emoji, then length.
			// Whitespace-only input therefore reports empty, and a 301-character entry is rejected
			// while exactly 300 passes.
			String ed = yijian_edit.getText().toString().trim();
			if (StringUtils.isEmpty(ed)) {
				ToastUtil.showMsg(this, R.string.yijian_isnull);
			} else if (StringUtils.containsEmoji(ed)) {
				showToast("请不要输入特殊字符");
			} else if (ed.length() > 300) {
				showToast("请不要超过300字");
			} else {
				submit(ed);
			}

			break;
		}
	}

	private void submit(String ed) {
		// Without a connection no request is built; only a toast is shown, and the text stays in
		// the field.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// "from" is always sent as "1", alongside the trimmed text and the model that initView
			// cached.
			params.put("from", "1");
			params.put("content", ed);
			params.put("facilityInfo", phoneInfo);

			HttpUtil.startHttp(this, "http://app.example/app/public/addAdvice", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							// Code "0" shows the server's msg and closes the screen. Code "-999"
							// opens LoginActivity without finishing this screen, so the form is
							// still there on return. Any other code only shows msg.
							if (code.equals("0")) {
								showToast(msg);
								AppManager.getAppManager().finishActivity();
							} else if (code.equals("-999")) {
								// not logged in
								Intent intent = new Intent(YiJianActivity.this,
										LoginActivity.class);
								startActivity(intent);
							} else {
								showToast(msg);
							}

						}

						// A failed request is silent: no toast, and the screen stays open.
						@Override
						public void onFail() {
						}
					});
		}
	}
}

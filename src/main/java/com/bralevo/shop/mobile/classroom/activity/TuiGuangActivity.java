/*
 * Lets the user compose a promotion (a topic, a subject/stage field and content text) for an id
 * passed in the launching intent, and posts it to the server. initView reads the id and a
 * nearby-parent count from the intent extras. onClick validates the three trimmed fields in order,
 * and Submit sends them with a progress dialog that stays up until the response or failure
 * arrives. A success code sets RESULT_OK so the caller can react after this activity is finished.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TuiGuangActivity extends UIFragmentActivity implements View.OnClickListener {
	private Button left_button;
	private TextView title_text;

	private TextView tg_tv_num;
	private Button tg_btn;

	private String id;
	private String num;
	private EditText tg_et_title, tg_et_xueduan, tg_et_content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_tuiguang);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("推广内容");
		tg_tv_num = (TextView) findViewById(R.id.tg_tv_num);
		tg_btn = (Button) findViewById(R.id.tg_btn);

		tg_et_title = (EditText) findViewById(R.id.tg_et_title);
		tg_et_xueduan = (EditText) findViewById(R.id.tg_et_xueduan);
		tg_et_content = (EditText) findViewById(R.id.tg_et_content);

		tg_btn.setOnClickListener(this);
		left_button.setOnClickListener(this);

		// Both extras are optional: a missing id leaves the field null when Submit builds the
		// request, and a missing num leaves the count label with its layout text.
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("id")) {
			id = b.getString("id");
		}
		if (b != null && b.containsKey("num")) {
			num = b.getString("num");
			tg_tv_num.setText("您附近有" + num + "位家长");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tg_btn:
			// 推广
			String title = tg_et_title.getText().toString().trim();
			String xueduan = tg_et_xueduan.getText().toString().trim();
			String content = tg_et_content.getText().toString().trim();
			// The checks run title, then subject, then content; the first empty one shows its
			// prompt, and the break leaves the switch without submitting.
			if (StringUtils.isEmpty(title)) {
				showToast("请输入推荐主题");
				break;
			}
			if (StringUtils.isEmpty(xueduan)) {
				showToast("请输入学科学段");
				break;
			}
			if (StringUtils.isEmpty(content)) {
				showToast("请输入活动内容");
				break;
			}
			Submit(title, xueduan, content);
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}

	}

	private void Submit(String title, String xueduan, String content) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("title", title);
		params.put("subject", xueduan);
		params.put("desc", content);

		HttpUtil.startHttp(this, "http://api.example/app/organization/addServicehistory", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Code "0" means success, "-999" opens the login screen while this activity stays
				// open, and any other code just shows the server message; the dialog is dismissed
				// after whichever branch ran.
				if (code.equals("0")) {
					showToast(msg);
					setResult(RESULT_OK);
					AppManager.getAppManager().finishActivity();
				} else if (code.equals("-999")) {
					Intent login = new Intent(TuiGuangActivity.this, LoginActivity.class);
					startActivity(login);
				} else {
					showToast(msg);
				}
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
}

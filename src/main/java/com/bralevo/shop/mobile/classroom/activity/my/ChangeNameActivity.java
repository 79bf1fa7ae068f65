/*
 * Edits one organization field. The key, the extra name and the title are protected fields that
 * subclasses such as ChangePhoneActivity set in their constructor, which runs before onCreate
 * reads them. The current value arrives in the extra and is edited and trimmed; if it is not
 * empty, it is sent to "organization/update" as key and value. On code "0", saved() updates the
 * logged-in user and the new value goes back with RESULT_OK under the same extra. Code "-999"
 * opens the login screen.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改教学点名称：保存到 organization/update（key "name"），成功后登录用户的第一个机构也改名，带 "name" 返回。
 */
public class ChangeNameActivity extends UIFragmentActivity implements View.OnClickListener {

	private EditText changeInfo_edit;
	/** 修改的项：organization/update 的 key */
	protected String key = "name";
	/** 带来、带回内容的 extra 名 */
	protected String extra = "name";
	protected String title = "修改名称";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_change_name);
		((TextView) findViewById(R.id.title_textView)).setText(title);
		Button rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightButton.setText("确定");
		rightButton.setOnClickListener(this);
		findViewById(R.id.left_button).setOnClickListener(this);
		changeInfo_edit = (EditText) findViewById(R.id.changeInfo_edit);
		String value = getIntent().getStringExtra(extra);
		if (value != null) {
			changeInfo_edit.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:
			// The text is trimmed before the check, so input of only spaces counts as empty and is
			// rejected.
			String content = changeInfo_edit.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				showToast("输入框不能为空");
			} else {
				save(content);
			}
			break;
		}
	}

	private void save(final String content) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("value", content);
		HttpUtil.startHttp(app, HttpUtil.URL + "organization/update", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				DialogUtil.dismissDialog();
				// The server's msg is shown for every answer, success or not, before the code is
				// acted on.
				showToast(obj.optString("msg"));
				if (code.equals("0")) {
					saved(content);
					Intent intent = new Intent();
					intent.putExtra(extra, content);
					setResult(RESULT_OK, intent);
					// setResult is called before the screen closes, so the caller receives the new
					// value.
					AppManager.getAppManager().finishActivity();
				} else if (code.equals("-999")) {
					startActivity(new Intent(ChangeNameActivity.this, LoginActivity.class));
				}
			}

			@Override
			public void onFail() {
				// On a network failure only the dialog closes; the screen stays open with the
				// input kept.
				DialogUtil.dismissDialog();
			}
		});
	}

	/** 保存成功后登录用户的资料也改（旧的个人详情重建的登录用户没有机构列表） */
	protected void saved(String content) {
		// The first organization in the login user's list is the one that gets the new name.
		if (app.getLoginUser().getOrg() != null) {
			app.getLoginUser().getOrg().get(0).setName(content);
		}
	}
}

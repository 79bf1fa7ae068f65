/*
 * Lets the user edit one text field and send it to the server as the value of the "introduction"
 * key. initView wires the title bar: the left button calls AppManager's finishActivity(), and the
 * right button, labelled "完成", passes the trimmed text to update. update shows a progress dialog,
 * posts to "company2_1_0/update" and reacts to the response code.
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
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CompanyJJActivity extends UIFragmentActivity implements View.OnClickListener{
	private EditText jj_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.ac_company_jj);
		initView();
	}

	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("机构简介");
		left_button.setOnClickListener(this);
		Button rightButton = (Button) findViewById(R.id.title_right_btn);
		rightButton.setText("完成");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		jj_edt = (EditText) findViewById(R.id.jj_edt);
	}
	//修改机构简介
	private void update(String content){
		// Both callbacks dismiss this dialog, so every response path closes it, whatever the code.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The field name is fixed, so this screen can only change that one field; the value is
		// whatever onClick passes in.
		params.put("key", "introduction");
		params.put("value", content);
		HttpUtil.startHttp(app, HttpUtil.URL + "company2_1_0/update", params,
			new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							DialogUtil.dismissDialog();
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if(code.equals("0")){
								showToast(msg);
							}else if(code.equals("-999")){
								showToast(msg);
								Intent login = new Intent(CompanyJJActivity.this,LoginActivity.class);
								startActivity(login);
								AppManager.getAppManager().finishActivity();
							}else{
								showToast(msg);
							}
						}
						@Override
						public void onFail() {
							// A failed request shows no message; only the dialog is closed.
							DialogUtil.dismissDialog();
						}
					});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_right_btn:
			// The text is trimmed but not checked, so blank input is submitted as an empty value.
			update(jj_edt.getText().toString().trim());
			break;
		}
	}
}

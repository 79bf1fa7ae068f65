/*
 * Runs the second step of sign-up: it reads the phone number passed in the intent extras, checks
 * the password the user typed against a chain of rules, and posts phone, password and a fixed role
 * to the "register/register" endpoint. A response code of "0" shows the server message and closes
 * the screen through AppManager, "-999" opens the login screen, and any other code only shows the
 * message.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Register2Activity extends UIFragmentActivity implements View.OnClickListener{
	private TextView title_textView;
	private Button left_button;
	private LinearLayout register2_linear_next;
	private EditText register2_edit_pwd;
	/**
	 * Comes from the "phone" extra and stays null when the extras lack that key.
	 */
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.register2);
		initView();
	}

	public void initView() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("phone")){
			phone = bundle.getString("phone");
		}
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("设置密码");
		left_button = (Button) findViewById(R.id.left_button);
		register2_edit_pwd = (EditText) findViewById(R.id.register2_edit_pwd);
		// The whole "complete" row is the tap target for submitting, and it shares onClick with
		// the back button.
		findViewById(R.id.complete_reg_ll).setOnClickListener(this);
		
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.complete_reg_ll:
			// The keyboard is hidden before any check, so it is already gone when a toast or the
			// progress dialog appears.
			APPUtil.hideSoftInput(this);
			if(!CommonUtils.isNetWorkConnected(this)){
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				break;
			}
			// Spaces at both ends are trimmed before every check, so "  abc123 " is checked and
			// sent as "abc123".
			String pwd = register2_edit_pwd.getText().toString().trim();
			if(StringUtils.isEmpty(pwd)){
				showToast("密码不能为空");
				break;
			}
			// This runs only on a non-empty password: 5 or 13 characters stop here, while 6 and 12
			// pass.
			if(pwd.length()<6||pwd.length()>12){
				showToast("请输入6-12位的密码");
				break;
			}
			
			// Checks run in a fixed order and the first one that fails shows its toast and stops,
			// so one tap shows at most one message.
			if(!StringUtils.pswContainsString(pwd)){
				showToast("密码必须是字母+数字组合");
				break;
			}
			if(StringUtils.containsEmoji(pwd)){
				showToast("请不要输入特殊字符");
				break;
			}
			if(!StringUtils.ispwd(pwd)){
				showToast("密码请输入字母和数字组合");
				break;
			}
			register(pwd);
			break;
		}
	}
	public void register(final String pwd){
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		params.put("pwd", pwd);
		// Every registration made from this screen sends role "1".
		params.put("role", "1");
		HttpUtil.startHttp(app, HttpUtil.URL + "register/register", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code =  obj.optString("code");
				String msg =  obj.optString("msg");
				// The dialog is dismissed before branching, so it closes whatever code the server
				// returns.
				DialogUtil.dismissDialog();
				if("0".equals(code)){
					showToast(msg);
					AppManager.getAppManager().finishActivity();
				}else if("-999".equals(code)){
					Intent login = new Intent(Register2Activity.this,LoginActivity.class);
					startActivity(login);
				}else{
					showToast(msg);
				}
				
			}
			@Override
			public void onFail() {
				// On failure only the dialog is closed; the screen stays open so the user can tap
				// again.
				DialogUtil.dismissDialog();
			}
		});
	}
}

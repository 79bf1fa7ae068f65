/*
 * Lets the user type a voucher code and check it against the server. The check button hides the
 * keyboard and trims the input. Blank text only gets a toast; otherwise the text is posted as the
 * "code" parameter. A reply with code "0" sends the "id" inside its data object to
 * YanZhengResultActivity. Code "-999" shows the message and opens LoginActivity, and codes "-1" to
 * "-4" only show the message. The progress dialog shown before the request is dismissed in both
 * the success and the failure callback.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券验证码验证
 */
public class DJJCodeYanZhengActivity extends UIFragmentActivity implements android.view.View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private EditText yanzheng_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager so that both close handlers below can end this screen through
		// AppManager.finishActivity().
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_djj_yanzheng_code);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("验证代金劵");
		yanzheng_edit = (EditText) findViewById(R.id.yanzheng_edit);
		findViewById(R.id.yanzheng_code_btn).setOnClickListener(this);
		// Tapping yanzheng_code_sao does the same as the left button: it finishes this screen.
		findViewById(R.id.yanzheng_code_sao).setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yanzheng_code_sao: {
				AppManager.getAppManager().finishActivity();
			}
			break;
			case R.id.yanzheng_code_btn: {
				hideSoftInput();
				// The text is trimmed, so input made only of spaces counts as empty and gets the
				// toast instead of a request.
				String content = yanzheng_edit.getText().toString().trim();
				if(StringUtils.isEmpty(content)){
					showToast("请输入优惠码");
				}else{
					submit(content);
				}
			}
			break;
			case R.id.left_button: {
				AppManager.getAppManager().finishActivity();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 提交验证代金券码
	 * @param content
	 */
	private void submit(String content) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("code",content);
		HttpUtil.startHttp(this, "http://api.shop.example/app/organization/couponsV", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Only "0" leads on, and the data field is itself parsed as a JSON object; for
				// example, data {"id":"12"} forwards id "12" under the "id" key.
				if(code.equals("0")){
					String data = obj.optString("data");
					try {
						String id = new JSONObject(data).optString("id");
						Intent intent = new Intent(DJJCodeYanZhengActivity.this,YanZhengResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id",id);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					if(code.equals("-999")){
						showToast(msg);
						Intent login = new Intent(DJJCodeYanZhengActivity.this, LoginActivity.class);
						startActivity(login);
					}else if(code.equals("-1")){
						showToast(msg);
					}else if(code.equals("-2")){
						showToast(msg);
					}else if(code.equals("-3")){
						showToast(msg);
					}else if(code.equals("-4")){
						showToast(msg);
					}
				}
				// Reached after every branch of onOk, including when parsing data throws, because
				// that JSONException is caught above.
				DialogUtil.dismissDialog();
			}
			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
}

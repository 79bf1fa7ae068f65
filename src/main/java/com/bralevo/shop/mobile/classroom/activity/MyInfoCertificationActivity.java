/*
 * Shows the verification status of a business license and an ID card, and opens the screen for
 * each. getData fetches both states, stores them in state and idCardState, shows them as text via
 * StringUtils.Renzheng, and disables any row whose state is "1". onClick forwards the stored state
 * to the chosen screen as the "type" extra. getData runs in onCreate after initView and again in
 * onRestart, so the rows refresh when the user comes back from either screen.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 申请认证
 */
public class MyInfoCertificationActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private TextView title_textView;
	private Button left_button;
	private RelativeLayout certification_relative_idcard;
	private RelativeLayout certification_relative_business_license;
	private TextView certification_license_type;
	private TextView certification_idcard_type;
	/**
	 * Both states start null and are assigned only by a successful getData, so a tap before the
	 * first response passes null as "type".
	 */
	private String state;
	private String idCardState;
	private ImageView certification_license_next;
	private ImageView certification_idcard_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_certification);
		initView();
		// getData must follow initView because its callback writes into the views looked up there.
		getData();
	}

	/**
	 * 初始化界面控件
	 */
	public void initView() {
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("申请认证");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		certification_license_next = (ImageView) findViewById(R.id.certification_license_next);
		certification_idcard_next = (ImageView) findViewById(R.id.certification_idcard_next);
		certification_relative_business_license = (RelativeLayout) findViewById(R.id.certification_relative_business_license);
		certification_relative_idcard = (RelativeLayout) findViewById(R.id.certification_relative_idcard);
		certification_relative_business_license.setOnClickListener(this);
		certification_relative_idcard.setOnClickListener(this);
		certification_license_type  = (TextView) findViewById(R.id.certification_license_type);
		certification_idcard_type = (TextView) findViewById(R.id.certification_idcard_type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.certification_relative_business_license:
            Intent intent_license = new Intent(this,CertificationBusinessLicenseActivity.class);
            // The next screen receives the license state from the last successful fetch, not a
            // fresh one.
            intent_license.putExtra("type",state);
			startActivity(intent_license);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.certification_relative_idcard:
			Intent intent_idcard = new Intent(this,CertificationIdCardActivity.class);
			intent_idcard.putExtra("type",idCardState);
			startActivity(intent_idcard);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		default:
			break;
		}
	}


	private void getData(){
		DialogUtil.showProgressDialog(this);
		// The params are empty, so the request sends no fields of its own.
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, "http://api.classroom.example/app/organization/identifyList", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Code "0" is success. "-999" opens LoginActivity without finishing this screen.
				// Any other code shows msg as a toast. The dialog is dismissed afterwards in every
				// case.
				if (code.equals("0")){
					String data = obj.optString("data");
					try {
						JSONObject j = new JSONObject(data);
						// optString gives "" for a missing key, so the equals checks below never
						// meet null.
						state = j.optString("state");
						idCardState = j.optString("idcardstate");
						certification_license_type.setText(StringUtils.Renzheng(state));
						certification_idcard_type.setText(StringUtils.Renzheng(idCardState));
						// State "1" disables the row and hides its arrow. Nothing here re-enables
						// a row, so after a refresh returns a different state, a disabled row
						// stays disabled until the activity is recreated.
						if (state.equals("1")) {
							certification_relative_business_license.setEnabled(false);
							certification_license_next.setVisibility(View.INVISIBLE);
						}
						if (idCardState.equals("1")) {
							certification_relative_idcard.setEnabled(false);
							certification_idcard_next.setVisibility(View.INVISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (code.equals("-999")) {
					Intent login = new Intent(MyInfoCertificationActivity.this, LoginActivity.class);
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

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again when the activity restarts, for example after returning from a
		// certification screen, so the status text and row enabling reflect any change.
		getData();
	}

}

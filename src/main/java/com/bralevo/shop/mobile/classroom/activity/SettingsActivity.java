/*
 * Shows the settings screen, whose rows open the about screen and account settings, plus an
 * exit-account entry guarded by a two-button confirmation dialog. Confirming sends the user id
 * stored in the "USER" preferences to the logout endpoint. When that request reports back, the
 * saved password in "loginInfo" is blanked and the application object's outLoginUser runs.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.AboutOneHourClassActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.SysooLin;
import com.talretix.wallet.classroom.bean.DialogLin;
import com.talretix.wallet.classroom.utils.NiftyDialogBuilder;
import com.loopj.android.http.RequestParams;

public class SettingsActivity extends UIFragmentActivity implements View.OnClickListener{

	private TextView mTv_title;
	private Button mBtn_back;
	/**
	 * Opened in initView from the "USER" preferences; outLogin reads the user id from it.
	 */
	private SharedPreferences mSp;
    private MyApplication myApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, so it is already set when the logout callback uses it.
        myApp = MyApplication.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initView();
		initEvent();

	}

	protected void initView() {
		mSp = getSharedPreferences("USER", Context.MODE_PRIVATE);
		findViewById(R.id.rl_feedback).setOnClickListener(this);
		findViewById(R.id.tv_exitUser).setOnClickListener(this);//退出登陆
		findViewById(R.id.rl_accountSetting).setOnClickListener(this);
		findViewById(R.id.ll_about_app).setOnClickListener(this);
		mTv_title = ((TextView) findViewById(R.id.title_textView));
		mBtn_back = ((Button) findViewById(R.id.left_button));
	}

	private void initEvent() {
		mBtn_back.setOnClickListener(this);
		mTv_title.setText("设置");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_button:
			// Back closes only this screen with finish(), without going through AppManager.
			finish();
			break;
		case R.id.ll_about_app:
			startActivity(new Intent(SettingsActivity.this,AboutOneHourClassActivity.class));
			break;
		case R.id.rl_accountSetting:
			startActivity(new Intent(SettingsActivity.this,AccountSettingActivity.class));
			break;
		case R.id.tv_exitUser:
			DialogLin.showDialog(SettingsActivity.this, "温馨提示", "确认要退出考拉微店...",
					false, true, DialogLin.BtnCount.two,
					new NiftyDialogBuilder.OnNiftyDialogCallBack() {
						// Only the OK button starts the logout request; cancelling just writes a
						// log line.
						@Override
						public void onOk(String msg) {
							outLogin();
						}
						@Override
						public void onCancel() {
							SysooLin.i("用户取消退出！");
						}
					});
			break;

		default:
			break;
		}
	}
	private void outLogin() {
		RequestParams params = new RequestParams();
		// When no "YongHuId" is stored, an empty id is sent.
		params.put("yongHuId", mSp.getString("YongHuId", ""));
		HttpUtil.startHttp(SettingsActivity.this, HttpUtil.URL_TUICHUDENGLU,
				params, new HttpUtil.HttpCallBackCode() {
                    @Override
                    public void onOk(int code) {
                        SharedPreferences mLoginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                        // Only the saved password is blanked; other values in "loginInfo" stay as
                        // they are.
                        mLoginInfo.edit().putString("passwordStr", "").commit();
                        myApp.outLoginUser();
                    }
		});

	}
}

/*
 * Runs the first step of sign-up: the user enters a phone number, requests a verification code,
 * ticks the service agreement and submits the code for checking. A successful code request starts
 * a 60-second countdown: a java.util.Timer fires a TimerTask every second, and the task posts to
 * the Handler han, which updates the button label and re-enables the button when time runs out.
 * onDestroy saves the remaining time and the current clock in the shared APPUtil.map, and initView
 * reads them back, so reopening the screen resumes the countdown. A verified code opens
 * Register2Activity with the phone number and closes this screen.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.DealActivity;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private TextView title_textView;
	private Button left_button;
	private TextView tv_deal;// 用户协议
	private ImageView iv_agreeornot;// 同意按钮
	private LinearLayout register_linear_next,register_linear_code;
	private EditText register_edit_mobile, register_edit_code;
	private TextView register_text_code;
	/**
	 * Milliseconds left on the countdown; han lowers it by 1000 on each tick.
	 */
	private long time;
	/**
	 * Agreement flag as a string: "0" is not agreed, "1" is agreed.
	 */
	private String state;
	/**
	 * Stays true until a code request succeeds, and while true the next step is blocked with a
	 * prompt to get a code first.
	 */
	private boolean getcode = true;
	/**
	 * Length of the countdown in milliseconds, which initTimer copies into time.
	 */
	private long lenght = 60000;
	private String textafter = "秒后重新获取";// 验证码按钮文字
	private String textbefore = "点击获取验证码";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.register);
		initView();
	}

	public void initView() {
		state = "0";
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("注册");
		left_button = (Button) findViewById(R.id.left_button);
		tv_deal = (TextView) findViewById(R.id.tv_deal);
		tv_deal.setOnClickListener(this);
		iv_agreeornot = (ImageView) findViewById(R.id.iv_agreeornot);
		iv_agreeornot.setOnClickListener(this);
		register_edit_mobile = (EditText) findViewById(R.id.register_edit_mobile);

		register_edit_code = (EditText) findViewById(R.id.register_edit_code);
		register_text_code = (TextView) findViewById(R.id.register_text_code);
		register_linear_code = (LinearLayout) findViewById(R.id.register_linear_code);
		register_linear_next = (LinearLayout) findViewById(R.id.register_linear_next);
		register_linear_next.setOnClickListener(this);
		register_linear_code.setOnClickListener(this);
		left_button.setOnClickListener(this);
		
				// Saved values are TIME (ms left) and CTIME (wall clock when saved). Example:
				// 40000 ms left, reopened 15000 ms later gives times = 15000 - 40000 = -25000, so
				// the countdown resumes at 25 seconds. When no countdown was running, time is 0 or
				// below, times comes out positive and nothing restarts.
				if (APPUtil.map != null && APPUtil.map.size() > 0) {// 如果map里面有属性
					long times = (System.currentTimeMillis() - APPUtil.map.get(CTIME) - APPUtil.map.get(TIME));
					// The map is cleared straight away so a saved countdown is restored only once.
					APPUtil.map.clear();
					if (times <= 0) {
						// 得到当前的时间，计算出剩余的时长进行倒计时
						initTimer();
						time = Math.abs(times);
						t.schedule(tt, 0, 1000);
						register_text_code.setText(time / 1000 + textafter);
						register_linear_code.setEnabled(false);
						return;
					}
				}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		// A code can be requested only when the network check passes and the number is non-empty
		// and passes isPhone; both failures show the same phone prompt.
		case R.id.register_linear_code:
			if(HttpUtil.netState(RegisterActivity.this)){
				String phone = register_edit_mobile.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					ToastUtil.MyToast(RegisterActivity.this, getString(R.string.input_phone));
					break;
				}
				if(!StringUtils.isPhone(phone)){
					ToastUtil.MyToast(RegisterActivity.this, getString(R.string.input_phone));
					break;
				}
				APPUtil.hideSoftInput(this);
				getCode(phone);
			}else{
				ToastUtil.MyToast(RegisterActivity.this, R.string.internet_fail);
			}
			break;
		// Each tap flips state and swaps the image; onResume reapplies the same image from state.
		case R.id.iv_agreeornot:// 是否阅读并同意用户协议
			if ("0".equals(state)) {
				state = "1";
				iv_agreeornot.setBackgroundResource(R.drawable.agree);
			} else if ("1".equals(state)) {
				state = "0";
				iv_agreeornot.setBackgroundResource(R.drawable.disagree);
			}
			break;
		case R.id.tv_deal:
			Intent login = new Intent(this, DealActivity.class);
			startActivity(login);
			break;
		// The next step needs a valid phone number, a code request that succeeded, a non-empty
		// code and the agreement ticked, checked in that order.
		case R.id.register_linear_next:
			APPUtil.hideSoftInput(this);
			String phone = register_edit_mobile.getText().toString().trim();
			String code = register_edit_code.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.MyToast(RegisterActivity.this, getString(R.string.input_phone));
				break;
			}
			if(!StringUtils.isPhone(phone)){
				ToastUtil.MyToast(RegisterActivity.this, getString(R.string.input_phone));
				break;
			}
			if(getcode){
				ToastUtil.MyToast(RegisterActivity.this, getString(R.string.toget_code));
				break;
			}
			if (StringUtils.isEmpty(code)) {
				ToastUtil.MyToast(RegisterActivity.this, getString(R.string.input_code));
				break;
			}
			if ("0".equals(state)) {
				showToast("请阅读用户服务协议并同意");
				break;
			}
			CheckCode(phone,code);
			break;
		}
	}
	/**
	 * Success creates a fresh timer and task, shows the full 60 seconds on the label, disables the
	 * button and starts ticking at once.
	 */
	public void getCode(final String phone){
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		HttpUtil.startHttp(app, HttpUtil.URL + "register/getCodeforRegister", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						DialogUtil.dismissDialog();
						if ("0".equals(code)) {
							initTimer();
							register_text_code.setText(time / 1000 + textafter);
							register_linear_code.setEnabled(false);
							// A Timer or TimerTask cannot be scheduled twice, which is why
							// initTimer builds new ones for every countdown.
							t.schedule(tt, 0, 1000);
							getcode = false;
							Toast.makeText(RegisterActivity.this, "验证码已发送至"+phone, Toast.LENGTH_SHORT).show();
						}else if("-999".equals(code)){
							Intent login = new Intent(RegisterActivity.this,LoginActivity.class);
							startActivity(login);
						}else{
							String msg =obj.optString("msg");
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	// 验证码提交验证

	private void CheckCode(final String phone,String code) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tel", phone);
		params.put("code", code);
		HttpUtil.startHttp(app, HttpUtil.URL + "register/checkCaptcha", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						DialogUtil.dismissDialog();
						// The phone number sent with the code is the one passed on, so
						// Register2Activity registers that number even if the text field changed
						// after the code was sent.
						if ("0".equals(code)) {
							Intent intent = new Intent(RegisterActivity.this,Register2Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("phone", phone);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(R.anim.base_slide_right_in,
									R.anim.base_slide_remain);
							AppManager.getAppManager().finishActivity();
						}else if("-999".equals(code)){
							Intent login = new Intent(RegisterActivity.this,LoginActivity.class);
							startActivity(login);
						}else{
							String msg =obj.optString("msg");
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ("0".equals(state)) {
			iv_agreeornot.setBackgroundResource(R.drawable.disagree);
		}else if("1".equals(state)){
			iv_agreeornot.setBackgroundResource(R.drawable.agree);
		}
	}

	private Timer t;// 倒计时定时器
	private TimerTask tt;
	/**
	 * Builds a new Timer and task and resets time to the full length; the task itself only posts
	 * message 1 to han.
	 */
	private void initTimer() {// 初始化
		time = lenght;
		t = new Timer();
		tt = new TimerTask() {
			@Override
			public void run() {
				han.sendEmptyMessage(1);
			}
		};
	}
	/**
	 * Cancels and drops both the task and the timer so a later initTimer starts from scratch.
	 */
	private void clearTimer() {// 清除工作
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null) {
			t.cancel();
		}
		t = null;
	}
	private final String TIME = "time";
	private final String CTIME = "ctime";
	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			register_text_code.setText(time / 1000 + textafter);
			time -= 1000;
			if (time < 0) {
				register_linear_code.setEnabled(true);
				register_text_code.setText(textbefore);
				clearTimer();
			}
		}
	};
	public void setTextAfter(String text) {// 设置按钮文字
		this.textafter = text;
	}
	/**
	 * Also updates the label right away and returns this so calls can be chained.
	 */
	public RegisterActivity setTextBefore(String text) {
		this.textbefore = text;
		register_text_code.setText(textbefore);

		return this;
	}
	@Override
	public void onDestroy() {// 保存
		if (APPUtil.map == null) {
			APPUtil.map = new HashMap<String, Long>();
		}
		APPUtil.map.put(TIME, time);
		APPUtil.map.put(CTIME, System.currentTimeMillis());
		clearTimer();
		super.onDestroy();
	}
}

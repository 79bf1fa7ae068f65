/*
 * A management-centre screen for the logged-in user: it shows the avatar, name, account phone and
 * address, and routes taps on the menu rows to the matching activities. initView first fills the
 * header from the locally cached login user and address, or opens the login screen when no user is
 * cached. Each onResume then requests the organization's main profile from the server and
 * overwrites the avatar, name and address with the returned values. The header is therefore
 * refreshed whenever the screen returns to the foreground. Every menu launch uses the same
 * slide-in transition.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.MoneyActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyInfoDrivingTimeActivity;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户界面
 */
public class UserInfoActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView user_info_text_username;
	private CircleImageView my_info_image_head;
	private TextView info_name;
	private TextView info_num;

	private Button left_button;
	private TextView title_textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_user_info);
		initView();
	}

	public void initView() {
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("管理中心");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		my_info_image_head = (CircleImageView) findViewById(R.id.my_info_image_head);
		info_name = (TextView) findViewById(R.id.user_info_tv_name);
		info_num = (TextView) findViewById(R.id.user_info_tv_num);
		user_info_text_username = (TextView) findViewById(R.id.user_info_text_username);

		// Every menu row sends its clicks to this activity, and onClick dispatches on the row's
		// view id.
		findViewById(R.id.userinfo_linear_myinfo).setOnClickListener(this);
		findViewById(R.id.info_linear_renzheng).setOnClickListener(this);
		findViewById(R.id.userinfo_linear_driving_time).setOnClickListener(this);
		findViewById(R.id.info_linear_xueke).setOnClickListener(this);
		findViewById(R.id.info_linear_daijinjuan).setOnClickListener(this);
		findViewById(R.id.info_linear_marketing).setOnClickListener(this);
		findViewById(R.id.info_linear_money).setOnClickListener(this);
		findViewById(R.id.userinfo_linear_my_teacher).setOnClickListener(this);
		findViewById(R.id.info_linear_setting).setOnClickListener(this);
		findViewById(R.id.info_linear_xiaoqu).setOnClickListener(this);

		// With no cached user, the login screen is started but this activity is not finished, so
		// it remains underneath.
		if (app.getLoginUser() == null) {
			Intent login = new Intent(this, LoginActivity.class);
			startActivity(login);
		} else {
			String photo = app.getLoginUser().getAvatar();
			if (!StringUtils.isEmpty(photo)) {
				// The stored avatar value is appended to the image host base, and the image loader
				// fetches and sets it asynchronously; an empty value falls back to the bundled
				// head drawable.
				ImageTools.getImageLoader().displayImage("http://cdn.example/" + app.getLoginUser().getAvatar(),
						my_info_image_head);
			} else {
				my_info_image_head.setImageResource(R.drawable.head);
			}

			info_name.setText(app.getLoginUser().getName());
			info_num.setText("账号：" + app.getLoginUser().getPhone());

			// Exactly one of these two checks matches, so the label ends up as either the
			// placeholder text or the cached address.
			if (StringUtils.isEmpty(app.getAddress().getAddress())) {
				user_info_text_username.setText("地址：暂无");
			}
			if (!StringUtils.isEmpty(app.getAddress().getAddress())) {
				user_info_text_username.setText("地址：" + app.getAddress().getAddress());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_linear_myinfo:
			// 个人信息
			Intent intent_info = new Intent(this, MyInfoActivity.class);
			// This is the only entry that passes an extra: the cached login user's id, under the
			// key "id".
			intent_info.putExtra("id", app.getLoginUser().getId());
			startActivity(intent_info);
			// The new screen slides in from the right while this one stays in place; every menu
			// entry below uses the same pair of animations.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_renzheng:
			// 老师认证
			Intent intent_certification = new Intent(this, MyInfoCertificationActivity.class);
			startActivity(intent_certification);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.userinfo_linear_my_teacher:
			// 我的老师
			Intent intent_teacher = new Intent(this, MyTeacherActivity.class);
			startActivity(intent_teacher);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_xiaoqu:
			// 我的校区
			Intent intent_xiaoqu = new Intent(this, XiaoQuActivity.class);
			startActivity(intent_xiaoqu);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.userinfo_linear_driving_time:
			// 教学时间管理
			Intent intent_driving_time = new Intent(this, MyInfoDrivingTimeActivity.class);
			startActivity(intent_driving_time);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_xueke:
			// 学科安排
			Intent intent_xueke = new Intent(this, XueKeManagementActivity.class);
			startActivity(intent_xueke);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_daijinjuan:
			// 代金卷
			Intent intent_daijinjuan = new Intent(this, DaiJinJuanChooseActivity.class);
			startActivity(intent_daijinjuan);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_marketing:
			// 营销管理
			Intent intent_market = new Intent(this, MarketingActivity.class);
			startActivity(intent_market);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_money:
			// 我的钱包
			Intent intent_money = new Intent(this, MoneyActivity.class);
			startActivity(intent_money);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.info_linear_setting:
			// 设置
			Intent intent_set = new Intent(this, MeSettingActivity.class);
			startActivity(intent_set);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent with empty parameters on every resume, including the first one right after
		// onCreate, so the server values replace the cached ones that initView showed.
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, "http://api.example/app/organization/main", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				DialogUtil.dismissDialog();
				if (code.equals("0")) {
					// The data field is read as a string and parsed again into a JSONObject. If it
					// is missing or malformed, the JSONException is only printed and the header
					// keeps its earlier values.
					String data = obj.optString("data");
					try {
						JSONObject j = new JSONObject(data);
						String address = j.optString("address");
						String province = j.optString("provinceStr");
						String city = j.optString("cityStr");
						String district = j.optString("districtStr");
						String photo = j.optString("photo");
						String name = j.optString("name");
						if (!StringUtils.isEmpty(photo)) {
							ImageTools.getImageLoader().displayImage("http://cdn.example/" + photo,
									my_info_image_head);
						} else {
							my_info_image_head.setImageResource(R.drawable.head);
						}
						// Province, city, district and street are joined with no separator; an
						// absent part adds nothing because optString returns "" for missing keys.
						user_info_text_username.setText("地址：" + province + city + district + address);
						info_name.setText(name);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (code.equals("-999")) {
					Intent login = new Intent(UserInfoActivity.this, LoginActivity.class);
					startActivity(login);
				} else {
					showToast(msg);
				}

			}

			@Override
			public void onFail() {

			}
		});
	}
}

/*
 * Account screen for the logged-in user. initView fills the name from the first org, the account
 * label from registerPhone and the phone row from phone. It hides the subject, feature and
 * introduction rows and attaches click listeners to the avatar, name, duration, phone and address
 * rows. Tapping the avatar opens ImageSelectorActivity. onActivityResult then shows the first
 * chosen image, stores its path in APPUtil.avatar and uploads it through PostImageView to
 * "organization/uploadPic". The name and phone rows open edit screens with the current value as an
 * extra.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.course.ChangeAddressActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectSubjectActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyInfoActivity extends UIFragmentActivity implements View.OnClickListener {
	
	private CircleImageView my_info_image_iv;
	private TextView my_name_tv1;
	private TextView my_name_tv2;
	private TextView shichang_tv2;
	private TextView tel_tv2;
	private TextView address_tv2;
	private TextView xueke_tv2;
	private TextView company_tese_tv2;
	private TextView company_jj_tv2;
	private Button left_button;
	private TextView title_text;
	private TextView zhanghao_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.my_info);
		initView();
	}

	public void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		title_text.setText("账户管理");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		
		my_info_image_iv = (CircleImageView) findViewById(R.id.my_info_image_iv);
		my_name_tv1 = (TextView) findViewById(R.id.my_name_tv1);
		my_name_tv2 = (TextView) findViewById(R.id.my_name_tv2);
		zhanghao_tv = (TextView) findViewById(R.id.zhanghao_tv);
		shichang_tv2 = (TextView) findViewById(R.id.shichang_tv2);
		tel_tv2 = (TextView) findViewById(R.id.tel_tv2);
		address_tv2 = (TextView) findViewById(R.id.address_tv2);
		xueke_tv2 = (TextView) findViewById(R.id.xueke_tv2);
		company_tese_tv2 = (TextView) findViewById(R.id.company_tese_tv2);
		company_jj_tv2 = (TextView) findViewById(R.id.company_jj_tv2);

		
		RelativeLayout my_info_image_rl = (RelativeLayout) findViewById(R.id.my_info_image_rl);
		RelativeLayout my_name_rl = (RelativeLayout) findViewById(R.id.my_name_rl);
		RelativeLayout shichang_rl = (RelativeLayout) findViewById(R.id.shichang_rl);
		RelativeLayout tel_rl = (RelativeLayout) findViewById(R.id.tel_rl);
		RelativeLayout xueke_rl = (RelativeLayout) findViewById(R.id.xueke_rl);
		RelativeLayout address_rl = (RelativeLayout) findViewById(R.id.address_rl);
		RelativeLayout company_tese_rl = (RelativeLayout) findViewById(R.id.company_tese_rl);
		RelativeLayout company_jj_rl = (RelativeLayout) findViewById(R.id.company_jj_rl);
		// The avatar row is made visible here, so this screen always offers the picture picker.
		my_info_image_rl.setVisibility(View.VISIBLE);
		
		my_name_tv1.setText("教学点名称");
		// The user must have at least one org: the name comes from element 0 of getOrg(), cast to
		// OrgBean, so an empty list throws.
		my_name_tv2.setText(((LoginUser.OrgBean) app.getLoginUser().getOrg().get(0)).getName());
		// These three rows are hidden, and no click listener is attached to them in this method.
		xueke_rl.setVisibility(View.GONE);
		company_tese_rl.setVisibility(View.GONE);
		company_jj_rl.setVisibility(View.GONE);

		my_info_image_rl.setOnClickListener(this);
		// The account label uses registerPhone, while the phone row uses phone, a separate field.
		zhanghao_tv.setText(app.getLoginUser().getRegisterPhone());
		tel_tv2.setText(app.getLoginUser().getPhone());
		my_name_rl.setOnClickListener(this);
		shichang_rl.setOnClickListener(this);
		tel_rl.setOnClickListener(this);
		address_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.my_info_image_rl:
			// The picker returns through onActivityResult, which does not check the request code.
			ImageSelectorActivity.start(MyInfoActivity.this);
			break;
		case R.id.my_name_rl:
			// The displayed name is trimmed and passed as the "name" extra.
			String name = my_name_tv2.getText().toString().trim();
			Intent intent_name = new Intent(this,ChangeNameActivity.class);
			intent_name.putExtra("name", name);
			startActivity(intent_name);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.tel_rl:
			// Unlike the name, the phone text is passed untrimmed, in a Bundle under "phone".
			String phone = tel_tv2.getText().toString();
			Intent intent_tel = new Intent(this,ChangePhoneActivity.class);
			Bundle bundle_phone = new Bundle();
			bundle_phone.putString("phone", phone);
			intent_tel.putExtras(bundle_phone);
			startActivity(intent_tel);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.address_rl:
			Intent intent= new Intent(MyInfoActivity.this,ChangeAddressActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		
		case R.id.xueke_rl:
			Intent intent_sb = new Intent(this,SelectSubjectActivity.class);
			Bundle bundle_sb = new Bundle();
			bundle_sb.putString("subject", xueke_tv2.getText().toString().trim());
			intent_sb.putExtras(bundle_sb);
			startActivity(intent_sb);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.company_tese_rl:
			Intent intent1 = new Intent(this, TeachingTeSeActivity.class);
			startActivity(intent1);
			break;
		case R.id.company_jj_rl:
			Intent intent2 = new Intent(this, CompanyJJActivity.class);
			startActivity(intent2);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is treated as an image pick: it must carry "outputList" with at least one
		// path, and only the first path is used.
		if (resultCode == RESULT_OK) {
			// Get Image Path List
			ArrayList<String> images = data.getStringArrayListExtra("outputList");
			// decodeFile loads the image at full size and returns null if the file cannot be
			// decoded, which leaves the view without a bitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
			my_info_image_iv.setImageBitmap(bitmap);
			// The static path is set before the upload is sent, so it holds the new image whatever
			// the upload returns.
			APPUtil.avatar = images.get(0);
			// 上传图片
			PostImageView(new File(images.get(0)));
			}
		// super is called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void PostImageView(File imageFile) {
		RequestParams params = new RequestParams();
				try {
					// If the file is missing, the exception is printed and the request is still
					// sent without the "image" part.
					params.put("image", imageFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
		// No progress dialog is shown for the upload. A response of any code only shows msg, and a
		// failure shows nothing.
		HttpUtil.startHttp(app, HttpUtil.URL+"organization/uploadPic", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if(code.equals("0")){
							showToast(msg);
						}else{
							showToast(msg);
						}
					}
					@Override
					public void onFail() {
					}
				});

	}
}

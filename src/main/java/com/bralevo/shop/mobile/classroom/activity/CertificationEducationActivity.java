/*
 * Lets the user submit a single photo for education certification. Tapping the image opens a
 * bottom dialog whose choice launches GetPictureFragment. mOnGetPictureListener then closes the
 * picker, stores the file in imageUri and shows a preview. The submit button refuses until a file
 * has been picked, then posts it and closes the screen on success.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class CertificationEducationActivity extends UIFragmentActivity implements View.OnClickListener {
	private TextView title_textView;
	private android.app.AlertDialog dialog;
	private Button left_button;
	private ImageView education_image,education_Myimage;
	private LinearLayout education_linear_submit;
	/**
	 * True until a picture is picked; the submit tap checks it before calling submit.
	 */
	private boolean HaveChooseImage = true;
	private GetPictureFragment getPicture;
	private boolean isUpdateIcon = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(CertificationEducationActivity.this);
		setContentView(R.layout.activity_certification_education);
		initView();
	}
	
	/**
	 * No intent extra is read here, so the form is always editable.
	 */
	public void initView(){
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("学历认证");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(CertificationEducationActivity.this);
		education_image = (ImageView) findViewById(R.id.education_image);
		education_Myimage = (ImageView) findViewById(R.id.education_Myimage);
		education_image.setOnClickListener(CertificationEducationActivity.this);
		education_linear_submit = (LinearLayout) findViewById(R.id.education_linear_submit);
		education_linear_submit.setOnClickListener(CertificationEducationActivity.this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.education_image:
			ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
				
				@Override
				public void getText(int type,int flag) {
					// Type 1 passes false as the picker's second argument and any other type
					// passes true; both report to the same listener.
					if (type == 1) {
						getPicture = GetPictureFragment.newInstance(
								!isUpdateIcon ?GetPictureFragment.TYPE_OTHER:GetPictureFragment.TYPE_REGIST, false,
								mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					} else {
						getPicture = GetPictureFragment.newInstance(
								!isUpdateIcon ? GetPictureFragment.TYPE_OTHER:GetPictureFragment.TYPE_REGIST, true,
								mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					}
				}
			};
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(CertificationEducationActivity.this,listener,R.style.auth_dialog);
			Window window = changeHead.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			// The width is applied after show() so the dialog window spans the full display.
			changeHead.show();
			//设置显示的长度
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			changeHead.getWindow().setAttributes(lp);
			break;
		case R.id.education_linear_submit:
			// Only the image is checked; no network check is made before submit.
			if (HaveChooseImage) {
				showToast("请选择图片");
			} else {
					submit();
				}
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
			
		default:
			break;
		}
	}
	
	private File imageUri = null;// 图片路径

	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {

		@Override
		public void onComplete(File file) {
			// Dismisses the picker first, then decodes the file at full size for the preview. The
			// placeholder is hidden, so it can no longer be tapped.
			getPicture.dismiss();
			imageUri=file;
			Bitmap bitmap = BitmapFactory.decodeFile(file
					.getAbsolutePath().toString());
			HaveChooseImage = false;
			education_image.setVisibility(View.GONE);
			education_Myimage.setVisibility(View.VISIBLE);
			education_Myimage.setImageBitmap(bitmap);
			HaveChooseImage = false;
		}

		@Override
		public void onCancel() {
			getPicture.dismiss();
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Resolves a content Uri to a file path through BitmapLinUtils.getPathUri and wraps that path
	 * in a File.
	 */
	private File urlToFilePath(Uri uri) {
		File image = new File(BitmapLinUtils.getPathUri(
				CertificationEducationActivity.this, uri));
		return image;
	}
	// 提交学历认证图片
	private void submit() {
		// Sends type "3" with only the image field. If the file is missing, RequestParams.put
		// throws FileNotFoundException; it is only printed, and the request still goes out.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("type", "3");
		try {
			params.put("image", imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpUtil.startHttp(app,
				"http://api.example/app/organization/addIdentify", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						// Code "0" shows the server message and finishes the activity at once.
						// "-999" opens LoginActivity without finishing, and any other code only
						// shows the message. The progress dialog is dismissed after every branch
						// and on failure.
						if (code.equals("0")) {
							showToast(msg);
							AppManager.getAppManager().finishActivity();
						}else if (code.equals("-999")) {
							showToast(msg);
							Intent login = new Intent(
									CertificationEducationActivity.this,
									LoginActivity.class);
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

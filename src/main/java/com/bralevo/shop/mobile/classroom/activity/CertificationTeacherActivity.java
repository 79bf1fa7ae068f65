/*
 * Lets the user upload a single photo for teacher certification. Tapping teacher_image opens the
 * same bottom-sheet chooser and GetPictureFragment flow as the ID-card screen. onComplete stores
 * the file in imageUri, swaps the placeholder for a preview and clears HaveChooseImage. The submit
 * button only checks that flag before submit posts the file with type "4". On success the server
 * message is shown and the activity finishes at once, with no confirmation dialog.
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

public class CertificationTeacherActivity extends UIFragmentActivity implements View.OnClickListener {
	private TextView title_textView;
	private Button left_button;
	private ImageView teacher_image;
	private LinearLayout teacher_linear_submit;
	private ImageView teacher_Myimage;

	private android.app.AlertDialog dialog;

	/**
	 * True until onComplete runs; the submit branch refuses to send while it is still true.
	 */
	private boolean HaveChooseImage = true;
	/**
	 * Never changes in this class, so the picker always opens with GetPictureFragment.TYPE_OTHER.
	 */
	private boolean isUpdateIcon = false;
	/**
	 * Holds the picked file itself, which submit attaches as the "image" part.
	 */
	private File imageUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_certification_teacher);
		initView();
	}

	/*
	 * 初始化控件
	 */
	public void initView() {

		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("教师证认证");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);

		teacher_image = (ImageView) findViewById(R.id.teacher_image);
		teacher_Myimage=(ImageView) findViewById(R.id.teacher_Myimage);
		teacher_image.setOnClickListener(this);

		teacher_linear_submit = (LinearLayout) findViewById(R.id.teacher_linear_submit);
		teacher_linear_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.teacher_image:
				// Option 1 opens the picker with false as its second argument, and any other
				// option opens it with true.
				ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
					@Override
					public void getText(int text, int str) {
						if (text == 1) {
							getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, false,
									mOnGetPictureListener);
							getPicture.show(getSupportFragmentManager(), "tag");
						} else {
							getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, true,
									mOnGetPictureListener);
							getPicture.show(getSupportFragmentManager(), "tag");
						}
					}
				};
				// 创建Dialog
				ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(CertificationTeacherActivity.this, listener, R.style.auth_dialog);
				Window window = changeHead.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.mystyle); // 添加动画
				changeHead.show();
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();// 得到屏幕显示的属性
				WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
				// Applied after show(), giving the bottom-aligned sheet the full width of the
				// default display.
				lp.width = display.getWidth(); // 设置宽度为屏幕的宽
				changeHead.getWindow().setAttributes(lp);
				break;
		case R.id.teacher_linear_submit:
			// Only the picture is checked here; no network check runs before the request, unlike
			// the ID-card screen.
			if (HaveChooseImage) {
				this.showToast("请选择图片");
				return;
			}

			submit();
			break;
		}
	}

	/**
	 * Assigned just before each show(), so the listener's dismiss() calls close the fragment that
	 * produced the callback.
	 */
	private GetPictureFragment getPicture;
	/**
	 * 接收打开相机的信息
	 */
	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {

		@Override
		public void onComplete(File imageFile) {
			getPicture.dismiss();
			imageUri = imageFile;
			// Decodes the file at full size for the preview, then hides the placeholder so the
			// preview takes its place.
			final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath().toString());
			teacher_image.setVisibility(View.GONE);
			teacher_Myimage.setVisibility(View.VISIBLE);
			teacher_Myimage.setImageBitmap(bitmap);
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
	 * 根据图片的 Uri 得到对应的文件
	 */
	private File urlToFilePath(Uri uri) {
		// Resolves the Uri to a filesystem path through BitmapLinUtils and wraps that path in a
		// File.
		File image = new File(BitmapLinUtils.getPathUri(this, uri));
		return image;
	}

	/**
	 * 发送网络请求
	 */
	private void submit() {
		// Dismissed again in every onOk branch and in onFail.
		DialogUtil.showProgressDialog(this);

		final RequestParams params = new RequestParams();
		params.put("type", "4");

		try {
			// A missing file only prints the exception; the request still goes out without an
			// image part.
			params.put("image", imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		HttpUtil.startHttp(app, "https://api.example/app/organization/addIdentify", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Code "0" shows the message and finishes the activity at once; "-999" shows it
				// and opens LoginActivity over this screen; any other code just shows it.
				if (code.equals("0")) {
					showToast(msg);
					AppManager.getAppManager().finishActivity();

				}else if (code.equals("-999")) {
					showToast(msg);
					Intent login=new Intent(CertificationTeacherActivity.this,LoginActivity.class);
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

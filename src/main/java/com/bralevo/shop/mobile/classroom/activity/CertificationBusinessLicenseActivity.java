/*
 * Lets the user submit an organization's business-license certification: an institution name, an
 * organization code and a photo of the license. On creation, initView wires the views and makes
 * the form read-only or editable from the "type" intent extra. getData then asks the server for
 * any existing record and fills or locks the form from it. Tapping the image opens a bottom dialog
 * whose choice launches GetPictureFragment, and its listener stores the picked file and shows a
 * preview. The submit button validates the inputs and posts them with the file; on success a
 * non-cancelable dialog appears and mHandler closes the screen 1500 ms later.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog2;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationBusinessLicenseActivity extends UIFragmentActivity
		implements View.OnClickListener {
	private TextView title_textView;
	private android.app.AlertDialog dialog;
	private Button left_button;
	private ImageView license_image, license_Myimage;
	private LinearLayout certification_linear_submit;
	/**
	 * True until GetPictureFragment reports a picked file, and while true submit is refused with a
	 * toast. A license image loaded from the server in getData does not clear it, so a new photo
	 * must still be picked before resubmitting.
	 */
	private boolean HaveChooseImage = true;
	/**
	 * Most recent picker fragment, kept so the listener's onCancel can dismiss it.
	 */
	private GetPictureFragment getPicture;
	private boolean isUpdateIcon = false;
	private EditText certifi_edit_name, certifi_edit_number;
	private Dialog dialog2;
	/**
	 * Used both as msg.what and, in submit's success path, as the delay in milliseconds.
	 */
	private static final int FINISH = 1500;
	/**
	 * The FINISH message dismisses the success dialog and closes this screen, so dialog2 must
	 * already be shown when the message is posted.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				dialog2.dismiss();
				AppManager.getAppManager().finishActivity();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(CertificationBusinessLicenseActivity.this);
		setContentView(R.layout.activity_certification_business_license);
		initView();
		getData();
	}

	public void initView() {
		// A "type" extra of "2" makes the form read-only; any other value, including a missing
		// extra, leaves it editable. getData may change these flags again when its response
		// arrives.
		String state = getIntent().getStringExtra("type");
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("营业执照认证");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(CertificationBusinessLicenseActivity.this);
		license_image = (ImageView) findViewById(R.id.license_image);
		license_image.setOnClickListener(CertificationBusinessLicenseActivity.this);
		certification_linear_submit = (LinearLayout) findViewById(R.id.certification_linear_submit);
		license_Myimage = (ImageView) findViewById(R.id.license_Myimage);
		certification_linear_submit.setOnClickListener(CertificationBusinessLicenseActivity.this);
		certifi_edit_name = (EditText) findViewById(R.id.certifi_edit_name);
		certifi_edit_number = (EditText) findViewById(R.id.certifi_edit_number);
		if ("2".equals(state)) {
			certifi_edit_name.setEnabled(false);
			certifi_edit_number.setEnabled(false);
			license_image.setEnabled(false);
			certification_linear_submit.setClickable(false);
			license_image.setClickable(false);
		} else {
			certifi_edit_name.setEnabled(true);
			certifi_edit_number.setEnabled(true);
			license_image.setEnabled(true);
			certification_linear_submit.setClickable(true);
			license_image.setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.license_image:
			// The dialog reports a type: type 1 opens the picker with false as its second
			// argument, and any other type opens it with true. Both pickers report to
			// mOnGetPictureListener.
			ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {

				@Override
				public void getText(int type, int flag) {
					if (type == 1) {
						getPicture = GetPictureFragment
								.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, false,
										mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					} else {
						getPicture = GetPictureFragment
								.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, true,
										mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					}
				}
			};
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(
					CertificationBusinessLicenseActivity.this, listener, R.style.auth_dialog);
			Window window = changeHead.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle);
			// The width is set after show() and makes the bottom dialog span the full display
			// width.
			changeHead.show();
			// 设置显示的长度
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = changeHead.getWindow()
					.getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			changeHead.getWindow().setAttributes(lp);
			break;
		case R.id.certification_linear_submit:
			// Checks run in this order and stop at the first failure: network, empty name, empty
			// code, no picked image, emoji in the name. For example, a name of only spaces trims
			// to empty and shows the name toast without reaching the later checks.
			if(!CommonUtils.isNetWorkConnected(this)){
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String name = certifi_edit_name.getText().toString().trim();
			String number = certifi_edit_number.getText().toString().trim();
			if (StringUtils.isEmpty(name)) {
				showToast("请输入机构名称");
			} else if (StringUtils.isEmpty(number)) {
				showToast("请输入组织机构代码");
			} else if (HaveChooseImage) {
				showToast("请上传图片");
			} else if (StringUtils.containsEmoji(name)) {
				showToast("请输入正确的机构名称");
			}else {
				submit(name, number);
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
			// Decodes the whole file at full size for the preview and hides the tappable
			// placeholder, so the image cannot be tapped again while this activity lives.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()
					.toString());
			license_image.setVisibility(View.GONE);
			license_Myimage.setVisibility(View.VISIBLE);
			license_Myimage.setImageBitmap(bitmap);
			HaveChooseImage = false;
			imageUri = file;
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
	@SuppressWarnings("unused")
	private File urlToFilePath(Uri uri) {
		File image = new File(BitmapLinUtils.getPathUri(
				CertificationBusinessLicenseActivity.this, uri));
		return image;
	}
	
	// 提交认证信息和图片
		private void submit(String name, String number) {
			// Every onOk branch and onFail dismiss this progress dialog. Type "1" marks the
			// license submission. loopj's RequestParams.put(File) throws FileNotFoundException
			// when the file does not exist; the exception is only printed, and the request is
			// still sent.
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("name", name);
			params.put("no", number);
			params.put("type", "1");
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
							// Code "0" means success. Code "-999" shows the server message and
							// opens LoginActivity, leaving this screen open. Any other code only
							// shows the message.
							if (code.equals("0")) {
								FinishDialog2.OnFinish2Listener finishListener = new FinishDialog2.OnFinish2Listener() {

									@Override
									public void getText(String text, int flag) {
									}
								};
								dialog2 = new FinishDialog2(
										CertificationBusinessLicenseActivity.this,finishListener, R.style.auth_dialog);
								dialog2.setCancelable(false);
								dialog2.show();
								mHandler.sendEmptyMessageDelayed(FINISH, 1500);
							}else if (code.equals("-999")) {
								showToast(msg);
								Intent login = new Intent(
										CertificationBusinessLicenseActivity.this, LoginActivity.class);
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
		
		/**
		 * Requests the stored record with type "2". A code "0" response whose data has an id of
		 * "-1" means no record, so only the add-picture placeholder is set.
		 */
		private void getData(){
			RequestParams params = new RequestParams();
			params.put("type", "2");
			HttpUtil.startHttp(CertificationBusinessLicenseActivity.this, "http://api.example/app/organization/identifyPhoto",
					params, new HttpUtil.HttpCallBack() {
				private String name,m_code,url,state;
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {
								String data = obj.optString("data");
								if(!StringUtils.isEmpty(data)){
									try {
										JSONObject json = new JSONObject(data);

										if (json.optString("id").equals("-1")) {
											license_image.setBackgroundResource(R.drawable.me_add_picture);
										}else {
											name = json.optString("company_name");
											m_code = json.optString("company_code");
											url = json.optString("business_license");
											state = json.optString("state");
											// The stored path is appended to the image host and
											// loaded into the placeholder view, not the preview
											// view.
											if (!StringUtils.isEmpty(url)) {
												ImageTools
												.getImageLoader()
												.displayImage(
														"http://images.example/" +url,
														license_image);
											}
											if (!StringUtils.isEmpty(name)) {
												certifi_edit_name.setText(name);
											}
											if (!StringUtils.isEmpty(m_code)) {
												certifi_edit_number.setText(m_code);
											}
											// When the image path, name and code are all present,
											// the record counts as complete: the button turns gray
											// and the text fields are locked. Otherwise everything
											// is re-enabled, which overrides a read-only setting
											// made in initView.
											if (!StringUtils.isEmpty(url)&&!StringUtils.isEmpty(name)&&!StringUtils.isEmpty(m_code)) {
												certification_linear_submit
														.setBackgroundResource(R.drawable.linear_gray_corner);
												certification_linear_submit.setClickable(false);
												certifi_edit_name.setEnabled(false);
												certifi_edit_number.setEnabled(false);
											}else {
												certification_linear_submit
														.setBackgroundResource(R.drawable.linear_green_corner);
												certification_linear_submit.setClickable(true);
												certifi_edit_name.setEnabled(true);
												certifi_edit_number.setEnabled(true);
												license_image.setClickable(true);
											}
										}
									} catch (JSONException e) {
										// Malformed data is only logged, and the form stays as
										// initView set it.
										e.printStackTrace();
									}
								}
									
									
								
							}else if (code.equals("-999")) {
								showToast(msg);
								Intent login = new Intent(
										CertificationBusinessLicenseActivity.this,
										LoginActivity.class);
								startActivity(login);
							} else {
								showToast(msg);
							}
						}

						// A failed request leaves the form as initView set it.
						@Override
						public void onFail() {
						}
					});
		}
	
}

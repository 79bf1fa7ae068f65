/*
 * Lets the user submit a name, an ID-card number and a photo of the card, and shows any identity
 * data already on record. onCreate wires the views in initView, and getData can then override
 * initView's lock state once the server replies. Tapping the card image opens a bottom sheet that
 * launches GetPictureFragment, whose listener stores the chosen file in imageUri and clears
 * HaveChooseImage. The submit button checks the inputs and these fields before submit uploads
 * them. A successful upload shows a non-cancellable dialog, and mHandler closes it together with
 * the activity 1.5 seconds later.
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

public class CertificationIdCardActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView title_textView;
	private Button left_button;

	private EditText idCard_edit_name;
	private EditText idCard_edit_number;
	private ImageView idcard_image;
	private LinearLayout idCard_linear_submit;
	private ImageView idcard_Myimage;
	

	private Dialog dialog2;
	/**
	 * Used both as the message code and, in submit, as the delay in milliseconds before the
	 * success dialog closes; the two uses are independent, so one can change without the other.
	 */
	private static final int FINISH = 1500;
	/**
	 * Created without a Looper, so it runs on the thread that builds the activity, the main
	 * thread, where dismissing dialog2 and finishing must happen. FINISH is only sent after submit
	 * has assigned dialog2, so the dismiss here has a dialog to close.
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
	/**
	 * True until a picture is picked: only onComplete sets it to false, and the submit branch
	 * refuses to send while it is still true.
	 */
	private boolean HaveChooseImage = true;
	/**
	 * Never changes in this class, so the picker is always opened with
	 * GetPictureFragment.TYPE_OTHER.
	 */
	private boolean isUpdateIcon = false;
	/**
	 * Holds the picked file itself, not a Uri; submit attaches it as the "image" part.
	 */
	private File imageUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_certification__id_card);
		
		// initView must run first because getData's callback writes to the views it looks up;
		// getData's result can then replace the lock state that initView set from the intent.
		initView();
		getData();	
		

		
	}

	/*
	 * 初始化控件
	 */
	public void initView() {
		
		// A "type" extra of "2" opens the screen read-only; any other value, or none, leaves it
		// editable.
		String state = getIntent().getStringExtra("type");
		
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("身份证认证");
		left_button = (Button) findViewById(R.id.left_button);
		
		left_button.setOnClickListener(this);

		idcard_image = (ImageView) findViewById(R.id.idcard_image);
		idcard_image.setOnClickListener(this);

		idCard_linear_submit = (LinearLayout) findViewById(R.id.idCard_linear_submit);
		idcard_Myimage=(ImageView) findViewById(R.id.idcard_Myimage);

		idCard_linear_submit.setOnClickListener(this);
		idCard_edit_name=(EditText) findViewById(R.id.idCard_edit_name);
		idCard_edit_number=(EditText) findViewById(R.id.idCard_edit_number);

		// These calls come after setOnClickListener because attaching a listener makes a view
		// clickable again, so an earlier setClickable(false) would be undone.
		if("2".equals(state)){
			idcard_image.setEnabled(false);
			idCard_linear_submit.setClickable(false);
			idCard_edit_name.setEnabled(false);
			idCard_edit_number.setEnabled(false);
			idcard_image.setClickable(false);
		}else{
			idcard_image.setEnabled(true);
			idCard_linear_submit.setClickable(true);
			idCard_edit_name.setEnabled(true);
			idCard_edit_number.setEnabled(true);
			idcard_image.setClickable(true);
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.idcard_image:
			// The dialog reports the chosen option as text: 1 opens the picker with false as its
			// second argument, and any other value opens it with true.
			ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
				@Override
				public void getText(int text, int str) {
					if (text == 1) {
						getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, false, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					} else {
						getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, true, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					}
				}
			};
			// 创建Dialog
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(CertificationIdCardActivity.this, listener, R.style.auth_dialog);
			Window window = changeHead.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle); // 添加动画
			// The width is set after show() and taken from the default display, so the sheet spans
			// the full screen width at the bottom.
			changeHead.show();
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();// 得到屏幕显示的属性
			WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
			lp.width = display.getWidth(); // 设置宽度为屏幕的宽
			changeHead.getWindow().setAttributes(lp);
			break;
		case R.id.idCard_linear_submit:
			if(!CommonUtils.isNetWorkConnected(this)){
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String name = idCard_edit_name.getText().toString().trim();
			String number = idCard_edit_number.getText().toString().trim();
			
			if (StringUtils.isEmpty(name)) {
				this.showToast("请输入姓名");
				return;
			}
			
			if (StringUtils.isEmpty(number)) {
				this.showToast("请输入身份证号码");
				return;
			}
			
			// && binds tighter than ||, so the number fails if it matches neither pattern, or if
			// its length is neither 18 nor 15; a 17-character number is rejected even when a
			// pattern accepts it.
			if (!StringUtils.matchesIDCardE(number) && !StringUtils.matchesIDCardF(number) || 
					number.length() != 18 && number.length() != 15 ) {
				this.showToast("请输入正确的身份证号码");
				return;
			}
			
			if (HaveChooseImage) {
				this.showToast("请上传图片");
				return;
			}
			
			// The emoji check runs after the image check, so a missing picture is reported before
			// a bad name.
			if (StringUtils.containsEmoji(name)) {
				this.showToast("请输入正确的姓名");
				return ;
			}
			
			submit(name,number);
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
			// Decodes the full-size file into the preview without scaling, then hides the
			// placeholder and shows the preview in its place.
			final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath().toString());
			idcard_image.setVisibility(View.GONE);
			idcard_Myimage.setVisibility(View.VISIBLE);
			idcard_Myimage.setImageBitmap(bitmap);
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
	private void submit(String name, String number) {
		// The progress dialog opened here is dismissed in every onOk branch and in onFail.
		DialogUtil.showProgressDialog(this);
		final RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("no", number);
		// The same endpoint also serves the teacher screen, which sends type "4" instead of "2".
		params.put("type", "2");
		
		// If the file cannot be found, the exception is only printed and the request is still
		// sent, without an image part.
		try {
			params.put("image", imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		HttpUtil.startHttp(app, "https://api.example/app/organization/addIdentify", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Code "0" is success; "-999" shows the server message and opens LoginActivity
				// without finishing this screen; any other code only shows the message.
				if (code.equals("0")) {
					FinishDialog2.OnFinish2Listener listener = new FinishDialog2.OnFinish2Listener(){
						@Override
						public void getText(String text, int str) {
					
						}
					};
					dialog2 = new FinishDialog2(CertificationIdCardActivity.this, listener, R.style.auth_dialog);

					// Not cancellable, so the user cannot close it before mHandler finishes the
					// activity 1.5 seconds later.
					dialog2.setCancelable(false);
					dialog2.show();
					
					mHandler.sendEmptyMessageDelayed(FINISH, 1500);

				}else if (code.equals("-999")) {
					showToast(msg);
					Intent login=new Intent(CertificationIdCardActivity.this,LoginActivity.class);
					startActivity(login);
				}else{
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
	 * 获取用户的所有身份认证
	 */
	private void getData(){
		
		RequestParams params=new RequestParams();
		params.put("type", "1");
		
		// No progress dialog is shown for this load, and onFail leaves the form as initView set
		// it.
		HttpUtil.startHttp(this, "https://api.example/app/organization/identifyPhoto", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code=obj.optString("code");
				String msg=obj.optString("msg");
				if (code.equals("0")) {
					// The data field is read as a string and parsed again as a JSON object; an
					// empty value leaves the form untouched.
					String data=obj.optString("data");
					if (!StringUtils.isEmpty(data)) {
						try {
							JSONObject json=new JSONObject(data);
							String state=json.optString("idcard_state");
							// For idcard_state "0" only the add-picture background is set; any
							// other state fills in whichever of name, number and photo are
							// non-empty.
							if (state.equals("0")) {
								idcard_image.setBackgroundResource(R.drawable.me_add_picture);
								
							}else{
								String idCard=json.optString("id_card");
								String name=json.optString("real_name");
								String baseImage=json.optString("idcard_photo");
								
								if (!StringUtils.isEmpty(name)) {
									idCard_edit_name.setText(name);
								}
								
								if (!StringUtils.isEmpty(idCard)) {
									idCard_edit_number.setText(idCard);
								}
								
								// Loading a stored photo leaves HaveChooseImage true, so a new
								// submission still needs a freshly picked picture.
								if (!StringUtils.isEmpty(baseImage)) {
									// idcard_photo is appended to the image host as a relative
									// path and loaded into idcard_image itself, not into
									// idcard_Myimage.
									ImageTools.getImageLoader().displayImage("https://images.example/"+baseImage, idcard_image);
								}
								
								// If the photo, name or number is missing, submit, the photo view
								// and the text fields are re-enabled, even when the intent asked for
								// locked mode. Otherwise they are locked and the button turns gray.
								if (StringUtils.isEmpty(baseImage) || StringUtils.isEmpty(name) || StringUtils.isEmpty(idCard)) {
									
									idCard_linear_submit.setBackgroundResource(R.drawable.linear_green_corner);
									idCard_linear_submit.setClickable(true);
									idCard_edit_name.setEnabled(true);
									idCard_edit_number.setEnabled(true);
									idcard_image.setEnabled(true);
									idcard_image.setClickable(true);
								}else{
									idCard_linear_submit.setBackgroundResource(R.drawable.linear_gray_corner);
									idCard_linear_submit.setClickable(false);
									idCard_edit_name.setEnabled(false);
									idCard_edit_number.setEnabled(false);
									idcard_image.setClickable(false);
								}
							}
							
						}catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}else if (code.equals("-999")) {
					showToast(msg);
					Intent login=new Intent(CertificationIdCardActivity.this,LoginActivity.class);
					startActivity(login);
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

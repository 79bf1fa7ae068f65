/*
 * Shows and edits an organization profile. onCreate binds the views, turns the stored date in the
 * "TIME" preferences into a yyyyMMdd integer, and fetches the profile from the server. The fetch
 * fills the text views, the avatar and a QR code image. Tapping a row starts an editor activity
 * for a result, and onActivityResult copies the returned value into the matching text view. The
 * avatar row opens a bottom dialog and a GetPictureFragment; its listener previews the picked file
 * and uploads it, after which getData reloads everything. A chosen founding date is posted only if
 * it is not later than the stored date.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeLiNianActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeNameActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangePhoneActivity;
import com.bralevo.shop.mobile.classroom.activity.my.InfoChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.domain.Address;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人详情
 */
public class MyInfoActivity extends UIFragmentActivity implements View.OnClickListener {
	/**
	 * Read only by the request-code 1001 result branch, which crops this Uri; it is not assigned
	 * anywhere in this class.
	 */
	private static Uri tempUri;

	/**
	 * Date picker state; month is zero-based as Calendar and DatePicker give it, so 1 is added
	 * wherever it is shown or sent.
	 */
	private int year, month, day;
	/**
	 * Two-digit zero-padded month and day built by changeSchoolTime so dates can be compared as
	 * yyyyMMdd integers.
	 */
	private String month4,day4;
	/**
	 * Stored date as a yyyyMMdd integer, built in initView and compared against the picked date in
	 * changeSchoolTime.
	 */
	private int now;
	/**
	 * province, city and district hold display names, while proId, cityId and areaId hold the
	 * server ids; both sets are filled by getData or the address editor result and are passed back
	 * to the address editor.
	 */
	private String birthday, id, name, detail,address, province, city, district, areaId, proId, cityId;

	/**
	 * Picker fragment currently shown; mOnGetPictureListener dismisses it on both completion and
	 * cancel.
	 */
	private GetPictureFragment getPicture;
	private android.app.AlertDialog dialog;

	private ImageView my_info_text_erweima;
	private TextView title_textView;

	private ImageView my_info_degrees_next;
	private TextView my_info_text_name, my_info_text_userName, my_info_text_subject, my_info_text_degrees, my_info_text_address, my_info_text_tel, my_info_text_philosophy, my_info_text_youshi, my_info_text_introduction, my_info_text_descrip;
	private CircleImageView my_info_image_head;
	private Button left_button;

	private RelativeLayout relative_head;

	/**
	 * QR bitmap size in pixels; the matrix is encoded at this size directly, so no later scaling
	 * is needed.
	 */
	private int QR_WIDTH = 100, QR_HEIGHT = 100;

	// 启动Activity的Code
	private static final int REQUESTCODE_CHANGENAME = 0;
	/**
	 * These codes are matched in onActivityResult only after the Crop.REQUEST_PICK,
	 * Crop.REQUEST_CROP and 1001 branches, so a code equal to one of those would be caught by the
	 * crop flow instead.
	 */
	private static final int REQUESTCODE_CHANGESUBJECT = 1;
	private static final int REQUESTCODE_CHANGEADDRESS = 2;
	private static final int REQUESTCODE_CHANGETEL = 3;
	private static final int REQUESTCODE_CHANGELINIAN = 4;
	private static final int REQUESTCODE_CHANGEYOUSHI = 5;
	private static final int REQUESTCODE_CHANGEJIANJIE = 6;
	private static final int REQUESTCODE_CHANGEDETAIL = 7;

	/**
	 * Set to true when the avatar row is tapped; it makes the picker open with TYPE_REGIST instead
	 * of TYPE_OTHER.
	 */
	private boolean isUpdateIcon = false;
	/**
	 * Makes getData show the progress dialog only on the first load, so reloads after an avatar
	 * upload run without it.
	 */
	private boolean isFirst = true;
	/**
	 * Log tag, set in onCreate to the simple class name.
	 */
	private String TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getSimpleName();
		AppManager.getAppManager().addActivity(MyInfoActivity.this);
		setContentView(R.layout.my_info);
		// initView must run before getData, because the getData callback writes into the views
		// bound there.
		initView();
		getData();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		// All three parts must be present and numeric: if they are missing, the concatenation is
		// empty and Integer.parseInt below throws.
		SharedPreferences preferences = getSharedPreferences("TIME", Activity.MODE_PRIVATE);
		String year = preferences.getString("year", "");
		String month = preferences.getString("month", "");
		String day = preferences.getString("day", "");
		// Single-digit parts are padded so the concatenation has a fixed yyyyMMdd width, e.g.
		// month "5" and day "7" become "05" and "07".
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		String nowDate = year + month + day;
		now = Integer.parseInt(nowDate);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("基本信息");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		my_info_text_erweima = (ImageView) findViewById(R.id.my_info_text_erweima);
		my_info_image_head = (CircleImageView) findViewById(R.id.my_info_image_head);
		my_info_text_name = (TextView) findViewById(R.id.my_info_text_name);
		my_info_text_userName = (TextView) findViewById(R.id.my_info_text_userName);
		my_info_text_subject = (TextView) findViewById(R.id.my_info_text_subject);
		my_info_text_degrees = (TextView) findViewById(R.id.my_info_text_degrees);
		my_info_text_address = (TextView) findViewById(R.id.my_info_text_address);
		my_info_text_tel = (TextView) findViewById(R.id.my_info_text_tel);
		my_info_text_philosophy = (TextView) findViewById(R.id.my_info_text_philosophy);
		my_info_text_youshi = (TextView) findViewById(R.id.my_info_text_youshi);
		my_info_text_introduction = (TextView) findViewById(R.id.my_info_text_introduction);
		my_info_degrees_next = (ImageView) findViewById(R.id.my_info_degrees_next);
		relative_head = (RelativeLayout) findViewById(R.id.relative_head);
		relative_head.setOnClickListener(this);
		my_info_text_descrip = (TextView) findViewById(R.id.my_info_text_descrip);

		// Each row routes to onClick, which dispatches on the view id.
		findViewById(R.id.info_relative_name).setOnClickListener(this);
		findViewById(R.id.info_relative_subject).setOnClickListener(this);
		findViewById(R.id.info_relative_time).setOnClickListener(this);
		findViewById(R.id.info_relavite_address).setOnClickListener(this);
		findViewById(R.id.info_relative_tel).setOnClickListener(this);
		findViewById(R.id.info_relative_linian).setOnClickListener(this);
		findViewById(R.id.info_relative_youshi).setOnClickListener(this);
		findViewById(R.id.info_relative_info).setOnClickListener(this);
		findViewById(R.id.info_relative_descrip).setOnClickListener(this);
		findViewById(R.id.rl_erweima).setOnClickListener(this);
	}

	// 获取图片的监听
	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {

		@Override
		public void onComplete(File result) {
			// Dismisses the picker first, then decodes the chosen file as an immediate preview
			// before the upload, whose success reloads the profile.
			getPicture.dismiss();
			Bitmap bitmap = BitmapFactory.decodeFile(result.getAbsolutePath().toString());
			my_info_image_head.setImageBitmap(bitmap);
			PostImageView(result);
		}

		@Override
		public void onCancel() {
			getPicture.dismiss();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_head:// 上传头像
			// The flag and the "UpdateHead" = "1" entry are set before the dialog opens; commit
			// writes the preference synchronously.
			isUpdateIcon = true;
			SharedPreferences.Editor editor = getSharedPreferences("TIME", Activity.MODE_PRIVATE).edit();
			editor.putString("UpdateHead", "1");
			editor.commit();
			ChangeImageHeadDialog.OnChangeImageHeadClickListener head = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {

				@Override
				public void getText(int which, int position) {
					// Both choices create the picker with the same type and listener and differ
					// only in the boolean argument: false when which is 1, true otherwise.
					if (which == 1) {
						getPicture = GetPictureFragment.newInstance(isUpdateIcon ? GetPictureFragment.TYPE_REGIST : GetPictureFragment.TYPE_OTHER, false, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					} else {
						getPicture = GetPictureFragment.newInstance(isUpdateIcon ? GetPictureFragment.TYPE_REGIST : GetPictureFragment.TYPE_OTHER, true, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(), "tag");
					}
				}
			};
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(MyInfoActivity.this, head, R.style.auth_dialog);
			Window window_head = changeHead.getWindow();
			window_head.setGravity(Gravity.BOTTOM);
			window_head.setWindowAnimations(R.style.mystyle);
			changeHead.show();
			// The window attributes are set after show so the bottom-gravity dialog stretches to
			// the full display width.
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
			lp.width = display.getWidth();
			changeHead.getWindow().setAttributes(lp);
			break;
		case R.id.info_relative_name:
			String name = my_info_text_name.getText().toString().trim();
			Intent intent_name = new Intent(this, ChangeNameActivity.class);
			Bundle bundle_name = new Bundle();

			bundle_name.putString("name", name);
			intent_name.putExtras(bundle_name);
			startActivityForResult(intent_name, REQUESTCODE_CHANGENAME);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.rl_erweima:
			Intent intent_erweima = new Intent(this, MyErWeiMaActivity.class);
			Bundle bundle=new Bundle();
			// id is set only by a successful getData, so it is null if the QR row is tapped before
			// the profile has loaded.
			bundle.putString("id", id);
			intent_erweima.putExtras(bundle);
			startActivity(intent_erweima);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_subject:
			Intent intent_sb = new Intent(this, ChangeSubjectActivity.class);
			Bundle bundle_sb = new Bundle();
			bundle_sb.putString("subject", my_info_text_subject.getText().toString().trim());
			intent_sb.putExtras(bundle_sb);
			startActivityForResult(intent_sb, REQUESTCODE_CHANGESUBJECT);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_time:
			// 获取日期
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			Date mydate = new Date();
			mycalendar.setTime(mydate);
			// Today's date becomes the picker's initial selection in showDataDialog.
			year = mycalendar.get(Calendar.YEAR);
			month = mycalendar.get(Calendar.MONTH);
			day = mycalendar.get(Calendar.DAY_OF_MONTH);
			// The date is editable only while its text is empty; once getData or a successful
			// update fills it, taps on this row do nothing.
			if (StringUtils.isEmpty(my_info_text_degrees.getText().toString().trim())) {
				showDataDialog();
			}
			break;
		case R.id.info_relavite_address:
			Intent intent = new Intent(this, InfoChooseAddressActivity.class);
			Bundle bundle1 = new Bundle();
			// 给地址参数的值
			bundle1.putString("address", address);
			bundle1.putString("province", province);
			bundle1.putString("city", city);
			bundle1.putString("area", district);
			bundle1.putString("proId", proId);
			bundle1.putString("cityId", cityId);
			bundle1.putString("areaId", areaId);
			intent.putExtras(bundle1);
			startActivityForResult(intent, REQUESTCODE_CHANGEADDRESS);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_tel:
			String phone = my_info_text_tel.getText().toString();
			Intent intent_tel = new Intent(this, ChangePhoneActivity.class);
			Bundle bundle_phone = new Bundle();
			bundle_phone.putString("phone", phone);
			intent_tel.putExtras(bundle_phone);
			startActivityForResult(intent_tel, REQUESTCODE_CHANGETEL);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_linian:
			Intent intent_linian = new Intent(this, ChangeLiNianActivity.class);
			String content = my_info_text_philosophy.getText().toString().trim();
			// Content is attached only when it is non-empty, so the editor receives no extras for
			// an empty field; the youshi and info rows follow the same rule.
			if (!StringUtils.isEmpty(content)) {
				Bundle bundle_linian = new Bundle();
				bundle_linian.putString("content", content);
				intent_linian.putExtras(bundle_linian);
			}
			startActivityForResult(intent_linian, REQUESTCODE_CHANGELINIAN);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_youshi:
			Intent intent_youshi = new Intent(this, ChangeYouShiActivity.class);
			String youshi = my_info_text_youshi.getText().toString().trim();
			if (!StringUtils.isEmpty(youshi)) {
				Bundle bundle_youshi = new Bundle();
				bundle_youshi.putString("content", youshi);
				intent_youshi.putExtras(bundle_youshi);
			}
			startActivityForResult(intent_youshi, REQUESTCODE_CHANGEYOUSHI);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_info:
			Intent intent_info = new Intent(this, ChangeInfoInfoActivity.class);
			String info = my_info_text_introduction.getText().toString().trim();
			if (!StringUtils.isEmpty(info)) {
				Bundle bundle_info = new Bundle();
				bundle_info.putString("content", info);
				intent_info.putExtras(bundle_info);
			}
			startActivityForResult(intent_info, REQUESTCODE_CHANGEJIANJIE);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.info_relative_descrip:
			Intent intent_detail = new Intent(this, ChangeDescipActivity.class);
			String text = my_info_text_descrip.getText().toString().trim();
			Bundle bundle_detail = new Bundle();
			// Unlike the rows above, detail is always sent, even when it is empty.
			bundle_detail.putString("detail", text);
			intent_detail.putExtras(bundle_detail);
			startActivityForResult(intent_detail, REQUESTCODE_CHANGEDETAIL);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.left_button:
			// AppManager registered this activity in onCreate; the back button delegates closing
			// to AppManager.
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}
	}
	
    /**  
     * 使用Crop库把图片剪切成正方形 
     *  
     * @param source  
     */  
 
    private void beginCrop(Uri source) {  
        // Crops to a new Uri from CropUtil.generateUri as a square of at most 120 by 120; the
        // result comes back to onActivityResult as Crop.REQUEST_CROP.
        Crop.of(source, CropUtil.generateUri()).asSquare().withMaxSize(120, 120).start(this);  
    }  
  
    /**  
     * 剪切成功后代调的方法 
     *  
     * @param resultCode  
     * @param result  
     */  
    private void handleCrop(int resultCode, Intent result) {  
  
        // On RESULT_OK the cropped image is loaded into the avatar view and any failure is only
        // logged; RESULT_ERROR shows the crop error text, and any other result code such as a
        // cancel does nothing.
        if (resultCode == Activity.RESULT_OK) {  
            try {  
  
                System.out.println("result==" + result);  
                Uri imgUri = Crop.getOutput(result);  
                              
                Bitmap imgBitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);  
                my_info_image_head.setImageBitmap(imgBitmap);  
                
            } catch (Exception e) {  
                Log.e(TAG, e.getMessage());  
            }  
  
        } else if (resultCode == Crop.RESULT_ERROR) {  
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();  
        }  
    } 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Crop flow: a picked image or the 1001 result starts beginCrop, and its output returns
		// here under Crop.REQUEST_CROP for handleCrop, which is called whatever the result code
		// is.
		if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {  
	          beginCrop(data.getData());  
	        } else if (requestCode == Crop.REQUEST_CROP) {  
	          handleCrop(resultCode, data);  
	        }else if (requestCode ==1001 && resultCode== Activity.RESULT_OK) {
	        	beginCrop(tempUri);
	        }else if (requestCode == REQUESTCODE_CHANGENAME && resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			if (!StringUtils.isEmpty(name)) {
				my_info_text_name.setText(name);
			}
		} else if (requestCode == REQUESTCODE_CHANGESUBJECT && resultCode == RESULT_OK) {
			String subject = data.getStringExtra("subject");
			if (!StringUtils.isEmpty(subject)) {
				my_info_text_subject.setText(subject);
			}
		} else if (requestCode == REQUESTCODE_CHANGETEL && resultCode == RESULT_OK) {
			String phone = data.getStringExtra("phone");
			if (!StringUtils.isEmpty(phone)) {
				my_info_text_tel.setText(phone);
			}
		} else if (requestCode == REQUESTCODE_CHANGELINIAN && resultCode == RESULT_OK) {
			String content = data.getStringExtra("content");
			if (!StringUtils.isEmpty(content)) {
				my_info_text_philosophy.setText(content);
			}
		} else if (requestCode == REQUESTCODE_CHANGEYOUSHI && resultCode == RESULT_OK) {
			String content = data.getStringExtra("content");
			if (!StringUtils.isEmpty(content)) {
				my_info_text_youshi.setText(content);
			}
		} else if (requestCode == REQUESTCODE_CHANGEJIANJIE && resultCode == RESULT_OK) {
			String content = data.getStringExtra("content");
			if (!StringUtils.isEmpty(content)) {
				my_info_text_introduction.setText(content);
			}
		} else if (requestCode == REQUESTCODE_CHANGEDETAIL && resultCode == RESULT_OK) {
			String detail = data.getStringExtra("detail");
			if (!StringUtils.isEmpty(detail)) {
				my_info_text_descrip.setText(detail);
			}
		} else if (requestCode == REQUESTCODE_CHANGEADDRESS && resultCode == RESULT_OK) {
			// Fields are replaced only when the editor returned a non-empty areaId; otherwise the
			// previous values are kept and re-rendered.
			String areaId1 = data.getStringExtra("areaId");
			if (!StringUtils.isEmpty(areaId1)) {
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				district = data.getStringExtra("area");
				address = data.getStringExtra("address");
				proId = data.getStringExtra("proId");
				cityId = data.getStringExtra("cityId");
				areaId = data.getStringExtra("areaId");
			}
			// Text is shown only when all four parts are non-empty.
			if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && !StringUtils.isEmpty(district) && !StringUtils.isEmpty(address)) {
				// When isZhixs(province) is true the city is left out: province P, city C,
				// district D and address A render as "PDA" instead of "PCDA".
				if (StringUtils.isZhixs(province)) {
					my_info_text_address.setText(province + district + address);
				} else {
					my_info_text_address.setText(province + city + district + address);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 上传头像
	 */
	private void PostImageView(File imageFile) {
		// If the file is not found, the exception is printed and the request is still sent without
		// the image.
		RequestParams params = new RequestParams();
		try {
			// 为文件做参数
			params.put("image", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A reply with code "0" triggers getData so the avatar and all fields refresh; the message
		// is shown in both cases, and a network failure does nothing.
		HttpUtil.startHttp(app, "http://api.example/app/organization/uploadPic", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")) {
					getData();
					showToast(msg);
				} else {
					showToast(msg);
				}
			}

			@Override
			public void onFail() {

			}
		});
	}

	/**
	 * 根据Uri的内容返回一个File对象
	 * 
	 * @param uri
	 * @return
	 */
	private File urlToFilePath(Uri uri) {
		// Resolves the Uri to a filesystem path through BitmapLinUtils and wraps it in a File.
		File image = new File(BitmapLinUtils.getPathUri(this, uri));
		return image;
	}

	// 获取本机构的详细信息
	private void getData() {
		if (isFirst) {
			DialogUtil.showProgressDialog(this);
			isFirst = false;
		}
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, "http://api.example/app/organization/mydetail", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")) {
					// The profile arrives as a JSON string under "data", so it is parsed a second
					// time.
					String data = obj.optString("data");
					try {
						JSONObject j = new JSONObject(data);
						// In this reply the keys province, city and district carry ids, while
						// provinceStr, cityStr and districtStr carry the display names.
						proId = j.optString("province");
						cityId = j.optString("city");
						areaId = j.optString("district");
						System.out.println(j.optString("id"));
						String avatar = j.optString("avatar");
						name = j.optString("name");
						String subject = j.optString("subject");

						String time = j.optString("schoolTime");

						address = j.optString("address");
						province = j.optString("provinceStr");
						city = j.optString("cityStr");
						district = j.optString("districtStr");

						String tel = j.optString("phone");
						String concept = j.optString("teachingConcept");
						String character = j.optString("teachingCharacter");
						String info = j.optString("introduction");
						detail = j.optString("detail");
						if (!StringUtils.isEmpty(avatar)) {
							// The avatar value is a relative path appended to the image host.
							ImageTools.getImageLoader().displayImage("http://img.example/" + avatar, my_info_image_head);
						}
						if (!StringUtils.isEmpty(name)) {
							my_info_text_name.setText(name);
						}
						// The user name row shows the login user's register phone, not a value
						// from this reply.
						my_info_text_userName.setText(app.getLoginUser().getRegisterPhone());
						if (!StringUtils.isEmpty(subject)) {
							my_info_text_subject.setText(subject);
						}
						// A stored time also hides the arrow, and the date row's click then no
						// longer opens the picker.
						if (!StringUtils.isEmpty(time)) {
							my_info_text_degrees.setText(time);
							my_info_degrees_next.setVisibility(View.INVISIBLE);
						}
						if (!StringUtils.isEmpty(address)) {
							if (StringUtils.isZhixs(province)) {
								my_info_text_address.setText(province + district + address);

							} else {
								my_info_text_address.setText(province + city + district + address);
							}
						}
						if (!StringUtils.isEmpty(tel)) {
							my_info_text_tel.setText(tel);
						}
						if (!StringUtils.isEmpty(concept)) {
							my_info_text_philosophy.setText(concept);
						}
						if (!StringUtils.isEmpty(character)) {
							my_info_text_youshi.setText(character);
						}
						if (!StringUtils.isEmpty(info)) {
							// Stored line breaks arrive as "<br/>" and are turned into newlines
							// for display.
							my_info_text_introduction.setText(info.replaceAll("<br/>", "\n"));
						}
						if (!StringUtils.isEmpty(detail)) {
							my_info_text_descrip.setText(detail);
						}
						// The app-wide address always includes the city, even when the displayed
						// text omits it.
						app.setAddress(new Address(province + city + district + address));
						// The login user is rebuilt with the new avatar; every other field is
						// copied from the current login user.
						app.setLoginUser(new LoginUser(app.getLoginUser().getId(), avatar, app.getLoginUser().getName(), app.getLoginUser().getPhone(), app.getLoginUser().getRegisterPhone(),app.getLoginUser().getRuankoId()));
						id=j.optString("id");
						// The QR code encodes the detail page address for this organization's id.
						createQRImage("http://api.example/app/organization/detailHTML5?id="+j.optString("id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showToast(msg);
				}
				// Placed after the try block, so the progress dialog closes on success, on a
				// server error code and on a JSON parse failure.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	// 选择日期
	private void showDataDialog() {
		// Opens at the year, month and day set in onClick, which default to today.
		DatePickerDialog dpd = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, Datelistener, year, month, day);// 设置主题
		dpd.show();// 显示DatePickerDialog组件
	}

	// 将选择的日期显示到TextView中
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker dp, int myyear, int monthOfYear, int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();

		}

		// 选择日期后提交办学时间
		private void updateDate() {
			// The value sent is unpadded with a one-based month: a month index of 4 and day 7 give
			// year-5-7.
			birthday = year + "-" + (month + 1) + "-" + day;
			changeSchoolTime(birthday, year, month, day);
		}
	};

	private void changeSchoolTime(String content, int year, int month, int day) {
		// Month index 4 becomes "05" and index 11 becomes "12"; days below 10 get a leading zero
		// the same way.
		if((month+1+"").length()==1){
			month4="0"+(month+1);
		}
		else {
			month4=""+(month+1);
		}
		if((day+"").length()==1){
			day4="0"+day;
		}
		else {
			day4=""+day;
		}
		String createDate=String.valueOf(year)+month4+day4;
		// Both numbers share the yyyyMMdd layout, so numeric order matches date order; a date
		// equal to the stored date is allowed.
		int cDate=Integer.parseInt(createDate);
		if (cDate-now>0) {
			Toast.makeText(this, "办学时间不能大于今天", Toast.LENGTH_SHORT).show();
		}else {
			RequestParams params = new RequestParams();
			params.put("key", "schoolTime");
			params.put("value", content);
			HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {

				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					if (code.equals("0")) {
						// On success the date is shown in 年月日 form with a one-based month, and the
						// arrow is hidden so the row can no longer be edited.
						my_info_text_degrees.setText(year + "年" + (month + 1) + "月" + day + "日");
						my_info_degrees_next.setVisibility(View.INVISIBLE);
						showToast(msg);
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

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 创建二维码
	 */
	public void createQRImage(String url) {
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					// Dark modules become opaque black and light ones opaque white, stored row by
					// row at index y * QR_WIDTH + x.
					if (matrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// The stride equals QR_WIDTH because each pixel row is stored contiguously.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			my_info_text_erweima.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}

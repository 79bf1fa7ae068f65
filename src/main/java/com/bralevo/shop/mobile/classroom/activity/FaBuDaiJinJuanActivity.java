/*
 * Collects a voucher's title, description, amount, count, start and end date and image, and posts
 * them to the server. Tapping the image opens a bottom dialog and then GetPictureFragment; the
 * chosen file is shown and uploaded at once, and the address the server returns is kept in
 * imageUrl for the later submit. Tapping a date field records which field is being set in state,
 * computes today as a yyyyMMdd integer in now, and opens a DatePickerDialog whose listener fills
 * the matching string and integer. setData checks the fields in order and hands over to submit,
 * which compares the date integers, checks the network, posts, and closes the screen when the
 * reply code is "0".
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.AddCourseTimeDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 发布代金券界面
 */
public class FaBuDaiJinJuanActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private TextView title_text;
	private TextView title_right_text;
	private Button left_button;
	private EditText fabu_edit_title;
	private EditText fabu_edit_discip;
	private EditText fabu_edit_price;
	private EditText fabu_edit_nums;
	private TextView fabu_text_starttime;
	private TextView fabu_text_endtime;
	private ImageView fabu_image;
	private LinearLayout fabu_linear_starttime;
	private LinearLayout fabu_linear_submit;
	/**
	 * Holds "start" or "end"; onClick sets it before opening the picker, and updateDate reads it
	 * to decide which date field receives the picked day.
	 */
	private String state;
	/**
	 * Start and end as "year-month-day" with no zero padding; these strings, not the integers, are
	 * what submit sends.
	 */
	private String startTime;
	private String endTime;
	private String imageUrl;
	/**
	 * year/month/day hold today, with a zero-based month as Calendar gives it, and seed the
	 * picker; year1/month1/day1 hold the last date picked.
	 */
	private int year, year1;
	private int month, month1;
	private int day, day1;

	/**
	 * yyyyMMdd integers compared in submit; startDate and endDate stay 0 until a date is picked
	 * for them.
	 */
	private int startDate;
	private int endDate;
	private int now;
	private android.app.AlertDialog dialog;
	/**
	 * While this is true setData stops at the image toast; it starts true, onComplete sets it true
	 * again, and only an upload reply with code "0" sets it false.
	 */
	private boolean HaveChooseImage = true;

	// 获取图片
	private GetPictureFragment getPicture;
	/**
	 * Set when the image is tapped, and picks TYPE_REGIST over TYPE_OTHER when the picture
	 * fragment is created.
	 */
	private boolean isUpdateIcon = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with AppManager, so AppManager's finishActivity calls later in
		// this class can close it.
		AppManager.getAppManager().addActivity(this);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_daijinjuan);
		initView();
	}

	// 初始化
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("发布代金劵");
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		title_right_text.setText("发布代金劵");
		title_right_text.setVisibility(View.VISIBLE);
		// The title-bar text and fabu_linear_submit both end in setData, so either one submits the
		// form.
		title_right_text.setOnClickListener(this);
		fabu_text_starttime = (TextView) findViewById(R.id.fabu_text_starttime);
		fabu_text_endtime = (TextView) findViewById(R.id.fabu_text_endtime);
		fabu_edit_title = (EditText) findViewById(R.id.fabu_edit_title);
		fabu_edit_discip = (EditText) findViewById(R.id.fabu_edit_discip);
		fabu_edit_price = (EditText) findViewById(R.id.fabu_edit_price);
		fabu_edit_nums = (EditText) findViewById(R.id.fabu_edit_nums);
		fabu_image = (ImageView) findViewById(R.id.fabu_image);
		fabu_linear_starttime = (LinearLayout) findViewById(R.id.fabu_linear_starttime);
		fabu_linear_submit=(LinearLayout) findViewById(R.id.fabu_linear_submit);
		fabu_linear_submit.setOnClickListener(this);
		fabu_image.setOnClickListener(this);
		fabu_text_endtime.setOnClickListener(this);
		fabu_text_starttime.setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_right_text:
			setData();
			break;
		case R.id.fabu_text_starttime:
			// state must be set before the picker returns, because the date listener reads it;
			// setTime refreshes now and the picker's initial date.
			state = "start";
			setTime();
			showDataDialog();
			break;
		case R.id.fabu_text_endtime:
			state = "end";
			setTime();
			showDataDialog();
			break;
		case R.id.fabu_image:
			isUpdateIcon = true;
			// Stores "UpdateHead" = "1" in the private "TIME" preferences; commit writes
			// synchronously before the dialog opens.
			SharedPreferences mySharedPreferences = getSharedPreferences("TIME",
					MODE_PRIVATE);
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			// 用putString的方法保存数据
			editor.putString("UpdateHead", "1");
			// 提交当前数据
			editor.commit();
			ChangeImageHeadDialog.OnChangeImageHeadClickListener imageHeadListener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
				@Override
				public void getText(int id, int stype) {
					// Choice id 1 creates the fragment with false as its second argument and any
					// other id with true; both share mOnGetPictureListener.
					if (id == 1) {
						getPicture = GetPictureFragment.newInstance(
								isUpdateIcon ? GetPictureFragment.TYPE_REGIST : GetPictureFragment.TYPE_OTHER, false,
								mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(),"tag");
					} else {
						getPicture = GetPictureFragment.newInstance(
								isUpdateIcon ? GetPictureFragment.TYPE_REGIST : GetPictureFragment.TYPE_OTHER,
								true, mOnGetPictureListener);
						getPicture.show(getSupportFragmentManager(),"tag");
					}
				}
			};
			ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(
					FaBuDaiJinJuanActivity.this, imageHeadListener,
					R.style.auth_dialog);
			Window window_sex = changeHead.getWindow();
			window_sex.setGravity(Gravity.BOTTOM);
			window_sex.setWindowAnimations(R.style.mystyle);
			changeHead.show();
			// The width is set after show so the bottom sheet spans the full display width.
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = changeHead.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			changeHead.getWindow().setAttributes(lp);
			break;
		case R.id.fabu_linear_starttime:
			// The course-time dialog returns both dates at once; they are stored as strings and
			// shown together in the start-time view.
			AddCourseTimeDialog.OnCourseTimeListener dateListener = new AddCourseTimeDialog.OnCourseTimeListener() {
				@Override
				public void getText(String date1, String date2, int param) {
					startTime = date1;
					endTime = date2;
					fabu_text_starttime.setText("开始时间：" + date1
							+ "\n结束时间：" + date2);
				}
			};
			AddCourseTimeDialog datedialog = new AddCourseTimeDialog(
					FaBuDaiJinJuanActivity.this, dateListener,
					R.style.auth_dialog);
			Window window_date = datedialog.getWindow();
			window_date.setGravity(Gravity.BOTTOM);
			window_date.setWindowAnimations(R.style.mystyle);
			datedialog.show();
			break;
		case R.id.fabu_linear_submit:
			setData();
			break;
		default:
			break;
		}

	}

	// 发布代金券
	private void setData() {
		// Each check in the chain shows one toast and stops, so only the first problem found is
		// reported.
		String title = fabu_edit_title.getText().toString().trim();
		String content = fabu_edit_discip.getText().toString().trim();
		String price = fabu_edit_price.getText().toString().trim();
		String time = fabu_text_starttime.getText().toString().trim();
		String time1 = fabu_text_endtime.getText().toString().trim();
		String num = fabu_edit_nums.getText().toString().trim();
		if (HaveChooseImage) {
			showToast("请选择一张图片");
		}else if(StringUtils.isEmpty(title)) {
			showToast(R.string.djj_title_hint);
		}else if(StringUtils.isEmpty(content)) {
			showToast(R.string.djj_miaoshu_hint);
		}else if(StringUtils.isEmpty(price)) {
			showToast(R.string.djj_price_hint);
		}else if(Integer.parseInt(price)==0) {
			showToast("金额必须大于0");
		}else if(StringUtils.isEmpty(num)) {
			showToast(R.string.djj_nums_hint);
		}else if(Integer.parseInt(num)==0) {
			showToast("数量必须大于0");
		}else if(StringUtils.isEmpty(time)) {
				showToast("请选择开始时间");
		}else if(StringUtils.isEmpty(time1)){
			showToast("请选择结束时间");
		}else if(StringUtils.containsEmoji(title)) {
			showToast("请输入正确的代金劵主题");
		}else if(StringUtils.containsEmoji(content)){
			showToast("请输入正确的代金劵描述内容");
		}else {
		submit(title, content, price,num);
		}

	
	}

	
	
	/**
	 * Computes today as year*10000 + (month+1)*100 + day; for example, Calendar month 2 becomes
	 * "03" and day 5 becomes "05" before the parts are joined and parsed.
	 */
	private void setTime() {
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR);
		month = mycalendar.get(Calendar.MONTH);
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		String Year = String.valueOf(year);
		String Month = String.valueOf(month + 1);
		String Day = String.valueOf(day);
		if (Month.length() == 1) {
			Month = "0" + Month;
		}
		if (Day.length() == 1) {
			Day = "0" + Day;
		}

		now = Integer.parseInt(Year + Month + Day);
	}

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year1 = myyear;
			month1 = monthOfYear;
			day1 = dayOfMonth;
			updateDate();
		}

		// The shown string is unpadded, but the integer pads month and day; without padding, month
		// 1 day 12 and month 11 day 2 would both end in "112" and would compare wrongly.
		private void updateDate() {
			if ("start".equals(state)) {
				startTime = year1 + "-" + (month1 + 1) + "-" + day1;
				fabu_text_starttime.setText(startTime);
				String startYear = String.valueOf(year1);
				String startMonth = String.valueOf(month1 + 1);
				String startDay = String.valueOf(day1);
				if (startMonth.length() == 1) {
					startMonth = "0" + startMonth;
				}
				if (startDay.length() == 1) {
					startDay = "0" + startDay;
				}

				startDate = Integer.parseInt(startYear + startMonth + startDay);

			} else if ("end".equals(state)) {
				endTime = year1 + "-" + (month1 + 1) + "-" + day1;
				fabu_text_endtime.setText(endTime);
				String endYear = String.valueOf(year1);
				String endMonth = String.valueOf(month1 + 1);
				String endDay = String.valueOf(day1);
				if (endMonth.length() == 1) {
					endMonth = "0" + endMonth;
				}
				if (endDay.length() == 1) {
					endDay = "0" + endDay;
				}

				endDate = Integer.parseInt(endYear + endMonth + endDay);

			}
		}
	};


	// 获取图片的回调
	private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {
		@Override
		public void onComplete(File result) {
			// The picker fragment is dismissed first on both completion and cancel, so it never
			// stays on screen after a result.
			getPicture.dismiss();
			// 获取选取到的图片文件路径
			Bitmap bitmap = BitmapFactory.decodeFile(result.getAbsolutePath()
					.toString());
			// 显示选取的图片
			fabu_image.setImageBitmap(bitmap);
			HaveChooseImage=true;
			// The image is uploaded as soon as it is picked, so imageUrl is ready before the
			// voucher is submitted.
			PostImageView(result);
		}

		@Override
		public void onCancel() {
			getPicture.dismiss();
		}
	};

	// 显示日期选择对话框
	private void showDataDialog() {
		// The picker opens on the date stored by setTime and reports through Datelistener.
		DatePickerDialog dpd = new DatePickerDialog(this,
				android.app.AlertDialog.THEME_HOLO_LIGHT, Datelistener, year, month, day);
		dpd.show();
	}

	private void PostImageView(File imageFile) {
		// Sends the file as multipart field "image"; if it is missing, the trace is printed and
		// the request still goes out without it.
		RequestParams params = new RequestParams();
		try {
			params.put("image", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpUtil.startHttp(this,
				"http://v.coupons.example/app/public/uploadPic", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						// imageUrl takes the "data" value from every successful HTTP reply, and
						// only code "0" clears the image block in setData.
						imageUrl = obj.optString("data");// 获取返回的图片服务器端地址
						String msg = obj.optString("msg");
						if (!code.equals("0")) {
							showToast(msg);
						} else {
							HaveChooseImage=false;
						}
					}

					@Override
					public void onFail() {

					}
				});

	}

	/**
	 * Turns a content Uri into a File through the path that BitmapLinUtils.getPathUri resolves.
	 */
	private File urlToFilePath(Uri uri) {
		File image = new File(BitmapLinUtils.getPathUri(this, uri));
		return image;
	}

	private void submit(String title, String content, String price, String num) {
		// A date never picked is still 0, so this check and the next one reject it as earlier than
		// today.
		if (startDate - now < 0) {
			Toast.makeText(this, "开始时间不能小于今天", Toast.LENGTH_SHORT).show();
		} else if (endDate - now < 0) {
			Toast.makeText(this, "结束时间不能小于今天", Toast.LENGTH_SHORT).show();
		} else if (startDate > endDate) {
			Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			// Amount and count go out as the entered text, and the dates go out as the unpadded
			// strings set by updateDate or the course-time dialog.
			RequestParams params = new RequestParams();
			params.put("themeName", title);
			params.put("useExplain", content);
			params.put("money", price);
			params.put("receiveSize", num);
			params.put("startDate", startTime);
			params.put("endDate", endTime);
			params.put("imageUrl", imageUrl);
			HttpUtil.startHttp(this,
					"http://v.coupons.example/app/organization/addCoupons", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							// Code "0" shows the server message and closes the screen; any other
							// code shows the message and keeps the form so the user can edit it.
							if (code.equals("0")) {
								showToast(msg);
								AppManager.getAppManager()
										.finishActivity();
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
}

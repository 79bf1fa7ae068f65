/*
 * Loads one voucher by the "id" extra the screen is started with. It fills the image, name,
 * explanation, validity period and amount views from the server reply, then draws a QR code for a
 * link built from the returned id. The url and money fields set by getData are read later by the
 * title_shape button. That button forwards them, the intent id and the logged-in user's name to
 * ShapeActivity. djj_details_btn forwards the intent id to LingQuJiLuActivity. Without an "id"
 * extra no request is made and those fields stay null.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiJinJuanDetailsActivity extends UIFragmentActivity implements android.view.View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private ImageView djj_detail_image, djj_details_image;
	private ImageButton title_shape;
	private TextView djj_detail_name, djj_detail_content, djj_detail_time, djj_detail_num;
	/**
	 * Size in pixels of both the QR matrix requested from ZXing and the bitmap it is drawn into;
	 * 200 by 200 gives a pixel array of 40000 entries.
	 */
	private int QR_WIDTH = 200, QR_HEIGHT = 200;

	/**
	 * Set by getData from the server reply; url and money stay null until that reply arrives.
	 */
	private String url, orgName, vouchers_id, money;
	/**
	 * The id taken from the starting intent, which is distinct from vouchers_id in the reply; this
	 * is the value passed on to ShapeActivity and LingQuJiLuActivity.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_daijinjuan_details);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("代金劵详情");
		left_button.setOnClickListener(this);
		findViewById(R.id.djj_details_btn).setOnClickListener(this);
		djj_detail_image = (ImageView) findViewById(R.id.djj_detail_image);
		djj_detail_name = (TextView) findViewById(R.id.djj_detail_name);
		djj_detail_content = (TextView) findViewById(R.id.djj_detail_content);
		djj_detail_time = (TextView) findViewById(R.id.djj_detail_time);
		djj_detail_num = (TextView) findViewById(R.id.djj_detail_num);
		djj_details_image = (ImageView) findViewById(R.id.djj_details_image);
		title_shape = (ImageButton) findViewById(R.id.title_shape);
		// title_shape is made visible here, and its click handler sends the loaded voucher data to
		// ShapeActivity.
		title_shape.setVisibility(View.VISIBLE);
		title_shape.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// Both checks are needed: getExtras() returns null when the intent carries no extras, and
		// without the "id" key no request is made.
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
				getData(id);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: {
			AppManager.getAppManager().finishActivity();
		}
			break;
		case R.id.title_shape: {
			Intent intent = new Intent(this, ShapeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("money", money);
			String loginUser = app.getLoginUser().getName();
			// The "orgName" key carries the logged-in user's name, read at click time.
			bundle.putString("orgName", loginUser);
			// The "vouchers_id" key receives the intent id, not the vouchers_id field filled from
			// the reply.
			bundle.putString("vouchers_id", id);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
			break;
		case R.id.djj_details_btn: {
			Intent intent = new Intent(this, LingQuJiLuActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param id
	 *            代金券的ID
	 */
	private void getData(String id) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(app, "http://api.shop.example/app/organization/couponsdetail", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Only code "0" is parsed; "-999" shows msg and opens LoginActivity, and any other
				// code just shows msg.
				if (code.equals("0")) {
					String data = obj.optString("data");
					Log.d("代金券", obj.toString());
					try {
						JSONObject json = new JSONObject(data);
						vouchers_id = json.optString("id");
						money = json.optString("money");
						String endtime = json.optString("endtime");
						url = json.optString("vouchers_image");
						String starttime = json.optString("starttime");
						String name = json.optString("theme_name");
						String explain = json.optString("use_explain");
						// Each view is set only when its value is non-empty, so a missing field
						// leaves that view as the layout defines it; the image path is relative
						// and is appended to the CDN host.
						if (!StringUtils.isEmpty(url)) {
							ImageTools.getImageLoader().displayImage("http://cdn.shop.example/" + url, djj_detail_image);
						}
						if (!StringUtils.isEmpty(money)) {
							djj_detail_num.setText("¥ " + money);
						}
						if (!StringUtils.isEmpty(name)) {
							djj_detail_name.setText(name);
						}
						if (!StringUtils.isEmpty(explain)) {
							djj_detail_content.setText(explain);
						}
						// The period line needs both dates; if either one is empty the line is
						// left as laid out.
						if (!StringUtils.isEmpty(starttime) && !StringUtils.isEmpty(endtime)) {
							djj_detail_time.setText("有效期：" + starttime + "至" + endtime);
						}
						// The QR code encodes the share page address with the reply's vouchers_id
						// as its id query value, and it is drawn even when other fields were
						// empty.
						createQRImage("http://api.shop.example/app/parent/couponsShareH5?id=" + vouchers_id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if (code.equals("-999")) {
						showToast(msg);
						Intent login = new Intent(DaiJinJuanDetailsActivity.this, LoginActivity.class);
						startActivity(login);
					} else {
						showToast(msg);
					}
				}
				// Reached after both branches, and also when JSON parsing fails, because that
				// exception is caught inside.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	public void createQRImage(String url) {
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint makes ZXing encode the text's characters as UTF-8 rather than its
			// default character set.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 调用QRCodeWriter对象中的encode 进行编码  
            //图像数据转换，使用了矩阵转换  
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// The buffer is row-major, with each entry at y * QR_WIDTH + x; for example, x=5 and
			// y=2 lands at 2*200+5 = 405.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，  
            // 两个for循环是图片横列扫描的结果  
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					// A set matrix cell becomes opaque black (alpha ff) and an unset cell opaque
					// white.
					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;// 黑色
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;// 白色
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888  
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// The stride equals QR_WIDTH because each row of pixels is exactly one bitmap row
			// wide.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			djj_details_image.setImageBitmap(bitmap);
		} catch (WriterException e1) {
			// If encoding fails, the image view keeps whatever it showed before.
			e1.printStackTrace();
		}
	}

}

/*
 * Displays the user's organization page: a header with the login user's name and phone, the
 * organization address, a head image, and a two-page ViewPager switched by two tab buttons.
 * onCreate inflates the layout and calls initView, which fills the header from intent extras and
 * the "TIME" preferences. It then calls setUpViewPage, which attaches the adapter; tab clicks use
 * views from both methods, so both must finish before any tap. The address fields are shared
 * state: intent extras seed them, getData overwrites them from the server on each restart, and the
 * address row hands them to InfoChooseAddressActivity.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.baidu.mapapi.SDKInitializer;
import com.bralevo.shop.mobile.classroom.Constant;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.InfoChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMicroShopInfo;
import com.bralevo.shop.mobile.classroom.fragment.FragmentTheOpeningInfo;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.ImageUtils;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的机构
 * 
 */
public class MyMicroShopActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private Button micro_left_button;
	private Button micro_shape_button;
	private LinearLayout micro_linear_left;
	private LinearLayout micro_linear_right;
	private TextView micro_text1;
	private TextView micro_text2;

	private Button micro_button_yulan;// 机构详情
	private CircleImageView micro_shop_image_head;
	private TextView micro_shop_address;
	private TextView micro_shop_name;
	private TextView micro_shop_myTel;

	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;

	private String id;
	private String name;
	private String province;
	private String city;
	private String district;
	private String address;
	private String proId;
	private String cityId;
	private String areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);

		// Runs before setContentView so the map SDK is initialized before the layout is inflated.
		SDKInitializer.initialize(this.getApplicationContext());
		setContentView(R.layout.my_micro_shop);
		initView();
		setUpViewPage();
	}

	public void initView() {
		// Writes the bundled icon to this external-storage file only when the file is absent, so
		// an existing file is never overwritten.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/IDClassRoom.png");
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			ImageUtils.saveBitmapToFile(bitmap,
					Environment.getExternalStorageDirectory()
							+ "/IDClassRoom.png");
		}
		// id and name default to empty strings when missing. They are read here only to be passed
		// to the share dialog later.
		SharedPreferences sp = getSharedPreferences("TIME",
				MODE_PRIVATE);
		id = sp.getString("id", "");
		name = sp.getString("name", "");
		Bundle bundle = this.getIntent().getExtras();
		micro_left_button = (Button) this.findViewById(R.id.micro_left_button);

		micro_shape_button = (Button) this
				.findViewById(R.id.micro_shape_button);
		micro_shop_image_head = (CircleImageView) findViewById(R.id.micro_shop_image_head);

		micro_text1 = (TextView) findViewById(R.id.micro_text1);
		micro_text2 = (TextView) findViewById(R.id.micro_text2);

		micro_shop_address = (TextView) findViewById(R.id.micro_shop_address);

		micro_shop_name = (TextView) findViewById(R.id.micro_shop_name);
		micro_shop_myTel = (TextView) findViewById(R.id.micro_shop_myTel);

		micro_linear_left = (LinearLayout) findViewById(R.id.micro_linear_left);
		micro_linear_right = (LinearLayout) findViewById(R.id.micro_linear_right);

		// Tab 0 and tab 1 map to the adapter's pages in the same order.
		micro_linear_left.setOnClickListener(new txListener(0));
		micro_linear_right.setOnClickListener(new txListener(1));
		micro_button_yulan = (Button) this
				.findViewById(R.id.micro_button_yulan);// 机构详情
		micro_button_yulan.setOnClickListener(this);

		micro_left_button.setOnClickListener(this);
		micro_shape_button.setOnClickListener(this);
		findViewById(R.id.micro_address_linear).setOnClickListener(this);

		// Each address part is stored and appended to str only when its extra is present and
		// non-empty; e.g. province "P", city "C", district "D" and address "A" give "PCDA".
		if (bundle != null && bundle.containsKey("province")
				&& !StringUtils.isEmpty(bundle.getString("province"))) {
			province = bundle.getString("province");
			str += province;
		}
		if (bundle != null && bundle.containsKey("city")
				&& !StringUtils.isEmpty(bundle.getString("city"))) {
			city = bundle.getString("city");
			// The city is still stored but is left out of the displayed text when
			// StringUtils.isZhixs(province) is true, which turns the example into "PDA".
			if (!StringUtils.isZhixs(province)) {
				str += city;
			}
		}
		if (bundle != null && bundle.containsKey("district")
				&& !StringUtils.isEmpty(bundle.getString("district"))) {
			district = bundle.getString("district");
			str += district;
		}
		if (bundle != null && bundle.containsKey("address")
				&& !StringUtils.isEmpty(bundle.getString("address"))) {
			address = bundle.getString("address");
			str += address;
		}
		micro_shop_address.setText(str);

		// Without a "url" extra the head image is left as the layout sets it; with an empty one
		// the default head drawable is shown.
		if (bundle != null && bundle.containsKey("url")) {
			String photo = bundle.getString("url");
			if (!StringUtils.isEmpty(photo)) {
				ImageTools.getImageLoader().displayImage(
						"http://7xjew0.com2.z0.glb.qiniucdn.com/" + photo,
						micro_shop_image_head);
			} else {
				micro_shop_image_head.setImageResource(R.drawable.head);
			}
		}
		// Name and phone come from the login user held by the base class, not from the extras.
		micro_shop_name.setText(app.getLoginUser().getName());
		micro_shop_myTel.setText(app.getLoginUser().getRegisterPhone());
	}

	// 初始化ViewPager.
	private void setUpViewPage() {
		// FragmentPagerAdapter keeps created fragments in the support FragmentManager, so getItem
		// runs only for pages that do not exist yet.
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) this.findViewById(R.id.micro_viewpager);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(pageChangeListener);
	}

	// ViewPager的事件监听器，这里只做了pageSelected事件的监听
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		// Applies the same tab styling as txListener, so swiping looks the same as tapping;
		// positions other than 0 and 1 change nothing.
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				micro_linear_left
						.setBackgroundResource(R.drawable.linear_micro_left_press);
				micro_linear_right
						.setBackgroundResource(R.drawable.linear_micro_right);
				micro_text1.setTextColor(getResources().getColor(
						R.color.white));
				micro_text2.setTextColor(getResources()
						.getColor(R.color.text_3));
			}
			if (arg0 == 1) {
				micro_linear_left
						.setBackgroundResource(R.drawable.linear_micro_left);
				micro_linear_right
						.setBackgroundResource(R.drawable.linear_micro_right_press);
				micro_text1.setTextColor(getResources()
						.getColor(R.color.text_3));
				micro_text2.setTextColor(getResources().getColor(
						R.color.white));
			}
		}
	};

	class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Array order fixes page order: index 0 is FragmentTheOpeningInfo and index 1 is
		 * FragmentMicroShopInfo. getCount follows the array length.
		 */
		private Class<?>[] fragments = { FragmentTheOpeningInfo.class,
				FragmentMicroShopInfo.class };

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment = null;
			try {
				// Reflection needs each class to have an accessible no-argument constructor; if
				// instantiation throws, the stack trace is printed and null is returned.
				fragment = (Fragment) fragments[arg0].newInstance();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Moves the pager first; when the page actually changes, onPageSelected applies the
			// same styling a second time.
			mViewPager.setCurrentItem(index);
			if (index == 0) {
				micro_linear_left
						.setBackgroundResource(R.drawable.linear_micro_left_press);
				micro_linear_right
						.setBackgroundResource(R.drawable.linear_micro_right);
				micro_text1.setTextColor(getResources().getColor(R.color.white));
				micro_text2.setTextColor(getResources()
						.getColor(R.color.text_3));
			} else {
				micro_linear_left
						.setBackgroundResource(R.drawable.linear_micro_left);
				micro_linear_right
						.setBackgroundResource(R.drawable.linear_micro_right_press);
				micro_text1.setTextColor(getResources()
						.getColor(R.color.text_3));
				micro_text2.setTextColor(getResources().getColor(R.color.white));
			}
		}

	}

	/**
	 * Field initializers run at construction, before onCreate, so initView's appends start from an
	 * empty string even though this field is declared below its use.
	 */
	private String str = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.micro_left_button:
			// Closes through AppManager, the same way the back key is handled below.
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.micro_shape_button:
			// 显示分享的弹出窗口
			SharedUtils.showClassShare(app, id, name);
			break;

		// The district is sent under the key "area". The ids are set only by getData, so they stay
		// null until a request succeeds.
		case R.id.micro_address_linear:
			Intent intent = new Intent(MyMicroShopActivity.this,
					InfoChooseAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("province", province);
			bundle.putString("city", city);
			bundle.putString("area", district);
			bundle.putString("address", address);

			bundle.putString("proId", proId);
			bundle.putString("cityId", cityId);
			bundle.putString("areaId", areaId);
			intent.putExtras(bundle);
			startActivityForResult(intent, Constant.MAIN01_GO_CURRENTLACATION);
			// overridePendingTransition must follow the start call to affect this launch's
			// animation.
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.micro_button_yulan:
			Intent intent_me = new Intent(MyMicroShopActivity.this,
					MicroDetailActivity.class);
			startActivity(intent_me);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key on press-down and finishes through AppManager instead of using the
		// default back handling; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AppManager.getAppManager().finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/************ 数据请求 ************************************************/
	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a restart triggers the request, so server data replaces the extras only after the
		// user returns to this screen, e.g. from the address picker.
		getData();
	}

	private void getData() {
		String url = "http://api.example/app/organization/main";
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, url, params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				// Code "0" means success and "-999" opens the login screen. Any other code, and
				// onFail, leave the screen unchanged.
				String code = obj.optString("code");
				if (code.equals("0")) {
					String data = obj.optString("data");
					try {
						// The "data" field is read as a string and parsed again. An absent field
						// yields "", which throws JSONException before any field is assigned, so
						// all fields keep their old values.
						JSONObject j = new JSONObject(data);
						address = j.optString("address");
						// The *Str keys hold display names and the plain keys hold the ids;
						// missing keys become empty strings.
						province = j.optString("provinceStr");
						city = j.optString("cityStr");
						district = j.optString("districtStr");

						proId = j.optString("province");
						cityId = j.optString("city");
						areaId = j.optString("district");

						// Unlike initView, this text always includes the city.
						micro_shop_address.setText(province + city + district
								+ address);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (code.equals("-999")) {// 未登录
					Intent login = new Intent(MyMicroShopActivity.this,
							LoginActivity.class);
					startActivity(login);
				}
			}

			@Override
			public void onFail() {

			}
		});
	}
}

/*
 * Loads one course by id and shows its details as four pages in a custom scroll view, each page
 * filled by its own fragment. A popup menu offers actions to change the course's sale state, edit
 * it, or delete it. initView wires the views and menu, then calls getData. On success getData
 * fills the shared CourseDetail field de, chooses the menu adapter from its state and calls
 * setupView to rebuild the pages. State changes call getData again to refresh, delete closes the
 * screen, and edit opens another activity whose returned values onActivityResult keeps for the
 * exit paths to hand back.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseDetailFour;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseDetailOne;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseDetailThree;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseDetailTwo;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.CourseDetail;
import com.bralevo.shop.mobile.classroom.ui.DefinedScrollView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailActivity extends UIFragmentActivity implements
		View.OnClickListener {

	// 更新请求码
	private final static int REQUESTCODE_UPDATE = 0;
	private Button left_button;
	private DefinedScrollView scrollView;
	/**
	 * Always set to 4 in setupView, so its loop makes exactly four pages.
	 */
	private int pageCount;
	private String id;
	private FragmentManager fMgr;
	private FragmentCourseDetailOne fragmentCourseDetailOne;
	private FragmentCourseDetailTwo fragmentCourseDetailtwo;
	private FragmentCourseDetailThree fragmentCourseDetailthree;
	private FragmentCourseDetailFour fragmentCourseDetailfour;
	private LinearLayout.LayoutParams param;
	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	private TextView title_text;
	private PopupWindow popupWindow;
	private ListView listView;
	private ImageView right_text;
	private SimpleAdapter adapter2 = null;
	private SimpleAdapter adapter = null;
	/**
	 * Stays null until getData's first successful response; the menu handler and setupView both
	 * read it.
	 */
	private CourseDetail de = null;
	/**
	 * A new list is made on each successful load and holds just that one parsed course.
	 */
	private List<CourseDetail> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager because the exit, back and delete paths close this screen
		// through its finishActivity rather than finish().
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_course_detail);
		initView();
	}

	private void initView() {
		right_text = (ImageView) findViewById(R.id.course_detail_image_right);
		// The right-hand image starts hidden.
		right_text.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("课程详情");
		findViewById(R.id.course_detail_btn).setOnClickListener(this);

		// The popup content is inflated once. Both adapters use the same row layout and both lists
		// have three rows, so only the rows' text differs.
		View view = LayoutInflater.from(this).inflate(R.layout.micro_popview,
				null);
		// adapter uses getPopData1 and adapter2 uses getPopData2; getData attaches adapter2 when
		// the course state is "1" and adapter otherwise.
		adapter = new SimpleAdapter(this, getPopData1(),
				R.layout.micro_popview_item, new String[] { "text" },
				new int[] { R.id.poview_text });
		adapter2 = new SimpleAdapter(this, getPopData2(),
				R.layout.micro_popview_item, new String[] { "text" },
				new int[] { R.id.poview_text });
		listView = (ListView) view.findViewById(R.id.micro_poview_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions follow the three-row order in getPopData1 and getPopData2. Row 0
				// toggles the sale state: with state "1" xiajia sends state "0", and otherwise
				// shangjia sends state "1".
				if (position == 0) {
					if (de.getState().equals("1")) {
						xiajia();
					} else {
						shangjia();
					}

				}
				if (position == 1) {
					update();
				}
				if (position == 2) {
					delete();
				}
				// The popup closes after any row tap, including one that has just started a
				// request.
				popupWindow.dismiss();

			}
		});
		// Setting a background drawable together with outside-touchable and focusable lets a tap
		// outside the popup, or the back key, close it.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popu_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		right_text.setOnClickListener(this);
		left_button.setOnClickListener(this);
		// With no "id" extra no request is made and the scroll view gets no pages.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
			getData(id);
		}
	}

	/**
	 * Each row is a map keyed "text", the key the adapters bind to the poview_text view.
	 */
	private List<Map<String, String>> getPopData1() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("text", "上架");
		data.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("text", "编辑");
		data.add(map2);
		Map<String, String> ma3 = new HashMap<String, String>();
		ma3.put("text", "删除");
		data.add(ma3);

		return data;
	}

	private List<Map<String, String>> getPopData2() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("text", "下架");
		data.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("text", "编辑");
		data.add(map2);
		Map<String, String> ma3 = new HashMap<String, String>();
		ma3.put("text", "删除");
		data.add(ma3);

		return data;
	}

	/**
	 * Removes all four fragments in a single transaction. This assumes all four exist; setupView
	 * calls it only once fragmentCourseDetailOne is set, and its loop creates all four together.
	 */
	private void reMoveAllFragemnt() {
		FragmentTransaction ft = fMgr.beginTransaction();
		ft.remove(fragmentCourseDetailOne);
		ft.remove(fragmentCourseDetailthree);
		ft.remove(fragmentCourseDetailfour);
		ft.remove(fragmentCourseDetailtwo);
		ft.commit();
	}

	/**
	 * Shows a progress dialog, then posts the id to the course detail endpoint. The callback
	 * parses the reply into de and rebuilds the pages.
	 */
	private void getData(String id) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("id", id);
		// Logs the full request URL with its query string.
		Log.d("课程详情", "http://v.courseshop.example/app/course/detail" + "?" + params.toString());
		HttpUtil.startHttp(app, "http://v.courseshop.example/app/course/detail", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// Code "0" means success. Code "-999" shows the message and opens
						// LoginActivity without closing this screen. Any other code only shows the
						// message.
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equalsIgnoreCase("0")) {
							String data = obj.optString("data");
							try {
								list = new ArrayList<CourseDetail>();
								// The "data" value is read as a string and parsed again, and so is
								// its nested "organization" object. If either is not valid JSON, a
								// JSONException is thrown, setupView is skipped and the dialog
								// still closes.
								JSONObject json = new JSONObject(data);
								de = new CourseDetail();
								String organization = json
										.optString("organization");
								JSONObject j = new JSONObject(organization);
								// The organization object j supplies the phone, class name and
								// avatar; every other field comes from the top-level course
								// object.
								de.setIsAttention(json.optString("isAttention"));
								de.setName(json.optString("name"));
								de.setSubject(json.optString("subjectNames"));
								de.setPhone(j.optString("phone"));
								de.setAddress(json.optString("address"));
								de.setClassName(j.optString("name"));
								de.setClassUrl(j.optString("avatar"));
								de.setId(json.optString("id"));
								de.setDescription(json.optString(""));
								de.setState(json.optString("state"));
								de.setNums(json.optString("nums"));
								// This later call replaces the value set a few lines above, so the
								// description shown on the pages comes from "descriptionCopy".
								de.setDescription(json
										.optString("descriptionCopy"));
								de.setEndTime(json.optString("endTime"));
								de.setSection(json.optString("section"));
								de.setGrade(json.optString("grade"));
								de.setPrice(json.optString("price"));
								de.setUrl(json.optString("coverUrl"));
								de.setTotal(json.optString("total"));
								de.setCourseTime(json.optString("courseTimes"));
								de.setDuration(json.optString("duration"));
								de.setStartTime(json.optString("startTime"));
								de.setComment(json.optString("comment"));
								de.setProvince(json
										.optString("provinceStr"));
								de.setCity(json.optString("cityStr"));
								de.setDistrict(json.optString("districtStr"));
								list.add(de);
								// The adapter is picked here so the first menu row matches the
								// branch onItemClick takes for the same state.
								if (de.getState().equals("1")) {
									listView.setAdapter(adapter2);
								} else {
									listView.setAdapter(adapter);
								}
								// Reloads after a state change also pass through here, so
								// setupView must cope with pages built earlier.
								setupView();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (code.equals("-999")) {
							CourseDetailActivity.this.showToast(msg);
							Intent login = new Intent(CourseDetailActivity.this,
									LoginActivity.class);
							startActivity(login);
						} else {
							CourseDetailActivity.this.showToast(msg);

						}
						// Reached in every onOk branch, including after a JSON parse failure, so
						// the progress dialog always closes.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						// A failed request only closes the dialog and shows no message.
						DialogUtil.dismissDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The bottom button opens the edit screen; the left button returns a result and closes.
		switch (v.getId()) {
		case R.id.course_detail_btn:
			update();
			break;
		case R.id.left_button:
			// Reuses the incoming intent as the result. These fields stay null unless
			// onActivityResult has filled them, because getData never sets them. Start and end
			// times go under lowercase keys, and unlike the back-key path this one also puts
			// grade.
			Intent intent = getIntent();
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			intent.putExtra("price", price);
			intent.putExtra("section", section);
			intent.putExtra("grade", grade);
			intent.putExtra("subjectName", subjectName);
			intent.putExtra("starttime", startTime);
			intent.putExtra("endtime", endTime);
			intent.putExtra("imageUrl", imageUrl);
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the four pages in this order: course summary, description, comments, organization.
	 * Each fragment is added into a container inside the layout inflated for its page.
	 */
	private void setupView() {
		fMgr = getSupportFragmentManager();
		scrollView = (DefinedScrollView) findViewById(R.id.course_definedview);
		// On a reload, the old fragments and pages are removed first, so repeated loads don't
		// stack duplicate pages.
		if (fragmentCourseDetailOne != null) {
			reMoveAllFragemnt();
			scrollView.removeAllViews();
		}
		pageCount = 4;
		for (int i = 0; i < pageCount; i++) {
			// Each page fills the scroll view's full width and height.
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			inflater = this.getLayoutInflater();
			if (i == 0) {
				View addview = inflater.inflate(R.layout.course_detail_one,
						null);
				// The commit runs later on the main thread, after addview has been attached to the
				// scroll view below. By then the container id given to add can be found.
				FragmentTransaction ft = fMgr.beginTransaction();
				fragmentCourseDetailOne = new FragmentCourseDetailOne();
				Bundle data = new Bundle();
				// The summary page gets the course fields, including the province, city and
				// district strings.
				data.putString("section", de.getSection());
				data.putString("grade", de.getGrade());
				data.putString("price", de.getPrice());
				data.putString("subject", de.getSubject());
				data.putString("nums", de.getNums());
				data.putString("endTime", de.getEndTime());
				data.putString("name", de.getName());
				data.putString("url", de.getUrl());
				data.putString("address", de.getAddress());
				data.putString("total", de.getTotal());
				data.putString("courseTime", de.getCourseTime());
				data.putString("duration", de.getDuration());
				data.putString("startTime", de.getStartTime());
				data.putString("province", de.getProvince());
				data.putString("city", de.getCity());
				data.putString("district", de.getDistrict());
				fragmentCourseDetailOne.setArguments(data);
				ft.add(R.id.course_detail_one, fragmentCourseDetailOne,
						"fragmentCourseDetailOne");
				ft.addToBackStack("fragmentCourseDetailOne");
				ft.commit();
				// Each page is wrapped in its own LinearLayout, which becomes one child of the
				// scroll view.
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);
			}
			if (i == 1) {
				View addview = inflater.inflate(R.layout.course_detail_three,
						null);
				FragmentTransaction ft = fMgr.beginTransaction();
				fragmentCourseDetailthree = new FragmentCourseDetailThree();
				Bundle data = new Bundle();
				// The description page gets only the description, under the key "content".
				data.putString("content", de.getDescription());
				fragmentCourseDetailthree.setArguments(data);
				ft.add(R.id.course_detail_three, fragmentCourseDetailthree,
						"fragmentCourseDetailthree");
				ft.addToBackStack("fragmentCourseDetailthree");
				ft.commit();
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);
			}
			if (i == 2) {
				View addview = inflater.inflate(R.layout.course_detail_four,
						null);
				FragmentTransaction ft = fMgr.beginTransaction();
				fragmentCourseDetailfour = new FragmentCourseDetailFour();
				Bundle data = new Bundle();
				// The comments page gets the raw comment string plus the id this screen was opened
				// with.
				data.putString("commentList", de.getComment());
				data.putString("id", id);
				fragmentCourseDetailfour.setArguments(data);
				ft.add(R.id.course_detail_four, fragmentCourseDetailfour,
						"fragmentCourseDetailfour");
				ft.addToBackStack("fragmentCourseDetailfour");
				ft.commit();
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);
			}
			if (i == 3) {
				View addview = inflater.inflate(R.layout.course_detail_two,
						null);
				FragmentTransaction ft = fMgr.beginTransaction();
				fragmentCourseDetailtwo = new FragmentCourseDetailTwo();
				Bundle data = new Bundle();
				// "id" is the id from the response and "courseId" is the requested id; the name
				// and url are the organization's, and courseName is the course's.
				data.putString("id", de.getId());
				data.putString("name", de.getClassName());
				data.putString("courseName", de.getName());
				data.putString("courseId", id);
				data.putString("url", de.getClassUrl());
				fragmentCourseDetailtwo.setArguments(data);
				ft.add(R.id.course_detail_two, fragmentCourseDetailtwo,
						"fragmentCourseDetailtwo");
				ft.addToBackStack("fragmentCourseDetailtwo");
				ft.commit();
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);
			}
		}

		scrollView.setPageListener(new DefinedScrollView.PageListener() {
			@Override
			public void page(int page) {
				setCurPage(page);
			}
		});
	}

	private void setCurPage(final int page) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the edit request is handled. If it has an empty name, the
		// stored fields stay unchanged.
		if (requestCode == REQUESTCODE_UPDATE && resultCode == RESULT_OK) {
			String name2 = data.getStringExtra("name");
			if (!StringUtils.isEmpty(name2)) {
				// These values are what the left button and the back key hand back to the caller;
				// the pages shown here are not rebuilt.
				name = data.getStringExtra("name");
				price = data.getStringExtra("price");
				section = data.getStringExtra("section");
				subjectName = data.getStringExtra("subjectName");
				startTime = data.getStringExtra("startTime");
				endTime = data.getStringExtra("endTime");
				imageUrl = data.getStringExtra("imageUrl");
				times = data.getStringExtra("times");
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				area = data.getStringExtra("area");
				address = data.getStringExtra("address");
				description = data.getStringExtra("description");
			}
		}
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the key-down of the back key and returns true, so the default back handling
		// never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Builds the same result as the left button, but without grade.
			Intent intent = getIntent();
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			intent.putExtra("price", price);
			intent.putExtra("section", section);
			intent.putExtra("subjectName", subjectName);
			intent.putExtra("starttime", startTime);
			intent.putExtra("endtime", endTime);
			intent.putExtra("imageUrl", imageUrl);
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Values copied from the edit screen's result; each stays null until a non-empty name comes
	 * back.
	 */
	private String price;
	private String section;
	private String grade;
	private String name;
	private String description;
	private String times;
	private String address;
	private String imageUrl;
	private String startTime;
	private String endTime;
	private String subjectName;
	private String province;
	private String city;
	private String area;

	// 课程更新操作
	private void update() {
		// Passes only the course id. The reply comes back to onActivityResult under
		// REQUESTCODE_UPDATE.
		Intent intent = new Intent(this, AddCourseManagementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE_UPDATE);
		// The new screen slides in from the right while this one stays in place.
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * Checks connectivity first and only shows a toast when offline. Otherwise it posts the id
	 * with state "0" to the sale-state endpoint, and on code "0" calls getData to reload the
	 * course and rebuild the pages.
	 */
	private void xiajia() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("state", "0");

			HttpUtil.startHttp(app, "http://v.courseshop.example/app/course/noSaleCourse", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {
								CourseDetailActivity.this.showToast(msg);
								getData(id);
							} else if (code.equals("-999")) {
								CourseDetailActivity.this.showToast(msg);
								Intent login = new Intent(
										CourseDetailActivity.this,
										LoginActivity.class);
								startActivity(login);
							} else {
								CourseDetailActivity.this.showToast(msg);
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

	/**
	 * Same request and reply handling as xiajia, except that it sends state "1".
	 */
	private void shangjia() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("state", "1");

			HttpUtil.startHttp(app, "http://v.courseshop.example/app/course/noSaleCourse", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {
								CourseDetailActivity.this.showToast(msg);
								getData(id);
							} else if (code.equals("-999")) {
								CourseDetailActivity.this.showToast(msg);
								Intent login = new Intent(
										CourseDetailActivity.this,
										LoginActivity.class);
								startActivity(login);
							} else {
								CourseDetailActivity.this.showToast(msg);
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

	/**
	 * Posts the id to the delete endpoint after the same connectivity check. On code "0" it closes
	 * the screen through AppManager without setting a result.
	 */
	private void delete() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			HttpUtil.startHttp(app, "http://v.courseshop.example/app/course/deleteCourse", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {
								CourseDetailActivity.this.showToast(msg);
								// No result intent is set here, so the caller gets none of the
								// course fields back.
								AppManager.getAppManager().finishActivity();
							} else if (code.equals("-999")) {
								CourseDetailActivity.this.showToast(msg);
								Intent login = new Intent(
										CourseDetailActivity.this,
										LoginActivity.class);
								startActivity(login);
							} else {
								CourseDetailActivity.this.showToast(msg);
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

}

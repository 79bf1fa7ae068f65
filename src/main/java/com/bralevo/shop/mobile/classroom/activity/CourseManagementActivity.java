/*
 * Runs a course-management screen: three tabs page through a non-swiping view pager of course
 * fragments, and a fourth tab opens a subject popup that hides the pager and loads a paged course
 * list into a pull-to-refresh XListView. Which pager page is showing when a subject is picked
 * decides the "condition" filter, and the subject row decides "subject". Both are kept in fields
 * and reused by refresh, load-more and the reload after any course action. Each list row has its
 * own action popup that lists or unlists a course, opens the edit screen, or asks for confirmation
 * before deleting. Every successful action resets paging to page 1 and fetches the list again.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseHasShelves;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseShelves;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCourseTime;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.OpeningInfo;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.NotSlideViewPager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ShareDialog;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.ImageUtils;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程管理页面
 */

public class CourseManagementActivity extends UIFragmentActivity implements View.OnClickListener {
	private Button left_button;
	private TextView title_textView;
	private OpeningInfoAdapter adapter;
	private LinearLayout title_linear_right;
	private LinearLayout course_linear1, course_linear2, course_linear3,
			course_linear4, course_time_linear_fail;
	private TextView course_velocity_frag1_tab, course_velocity_frag2_tab,
			course_velocity_frag3_tab, course_velocity_frag4_tab;
	private PopupWindow popupWindow;
	private ListView listView;
	private XListView myListview;
	/**
	 * Status filter sent with every list request. The subject popup sets it from the pager page
	 * ("-1" for page 0, "1" for page 1, "0" for page 2). Refresh, load-more and post-action
	 * reloads then resend it unchanged.
	 */
	private String condition = "";
	/**
	 * Rebuilt from scratch on each successful response, so it only ever holds the rows of the
	 * latest page fetched.
	 */
	private List<OpeningInfo> list = null;
	/**
	 * One-based page number. Load-more increments it before the request and a failed load-more
	 * decrements it again, so the next attempt asks for the same page.
	 */
	private int pageNo = 1;
	/**
	 * Decides whether a response is appended to or replaces the adapter's rows, and whether
	 * stopLoadMore or stopRefresh ends the gesture.
	 */
	private boolean isLoadMore = false;
	// 判断第一次加载（取消用户交互连续性）
	boolean isFirst = true;
	private List<Fragment> mList;
	private NotSlideViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * Subject code sent as "subject": "-1" for the 全部 row, "0" for the 其他 row, otherwise the popup
	 * row index. It stays null until the subject popup is first used.
	 */
	private String positions;

	/**
	 * Pull gestures reuse the stored positions and condition, so they repeat the last subject
	 * filter chosen in the popup.
	 */
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isLoadMore = false;
			pageNo = 1;
			getSubjectData(positions,condition);
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNo++;
			getSubjectData(positions, condition);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager, whose finishActivity is what the back key calls in onKeyDown.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_course_management);
		initView();
		setUpViewPage();

	}

	/**
	 * Description: 类的基本设置
	 * @return void
	 */
	public void initView() {
		/* 头像准备 */
		//判断ID.png文件是否存在,如果不存在,将kolaicon图片生成
		File file = new File(Environment.getExternalStorageDirectory()+"/ID.png");
		// Only writes the bundled drawable when ID.png is absent, so an existing file in the
		// external storage root is never overwritten.
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kolaicon);
			ImageUtils.saveBitmapToFile(bitmap,Environment.getExternalStorageDirectory()+"/ID.png");
		}
		// 设置标题
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("课程管理");
		// 设置返回按钮
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		// 没填充的页面
		course_time_linear_fail = (LinearLayout) findViewById(R.id.course_manage_linear_fail);
		// Both pull gestures are enabled here. Load-more is switched on or off after each response
		// depending on how many rows came back.
		myListview = (XListView) findViewById(R.id.course_manage_listView);
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		adapter = new OpeningInfoAdapter(this);
		myListview.setAdapter(adapter);

		// 设置添加
		title_linear_right = (LinearLayout) findViewById(R.id.title_linear_right);
		title_linear_right.setVisibility(View.VISIBLE);
		title_linear_right.setOnClickListener(this);
		// 设置标签栏

		course_linear1 = (LinearLayout) findViewById(R.id.course_linear1);
		course_linear2 = (LinearLayout) findViewById(R.id.course_linear2);
		course_linear3 = (LinearLayout) findViewById(R.id.course_linear3);
		course_linear4 = (LinearLayout) findViewById(R.id.course_linear4);
		// The first three tabs switch pager pages through txListener. The fourth goes to onClick,
		// which toggles the subject popup below it.
		course_linear1.setOnClickListener(new txListener(0));
		course_linear2.setOnClickListener(new txListener(1));
		course_linear3.setOnClickListener(new txListener(2));
		course_linear4.setOnClickListener(this);
		course_velocity_frag1_tab = (TextView) findViewById(R.id.course_velocity_frag1_tab);
		course_velocity_frag2_tab = (TextView) findViewById(R.id.course_velocity_frag2_tab);
		course_velocity_frag3_tab = (TextView) findViewById(R.id.course_velocity_frag3_tab);
		course_velocity_frag4_tab = (TextView) findViewById(R.id.course_velocity_frag4_tab);

		// 添加全部汇总的PopView
		initPop();

	}

	private void setUpViewPage() {

		// The pager adapter builds the three fragments by reflection; see ViewPagerAdapter.
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (NotSlideViewPager) findViewById(R.id.course_message_viewpager);
		mViewPager.setAdapter(mViewPagerAdapter);

		mViewPager.setOffscreenPageLimit(0);
		 
	}

	/**
	 * 创建PopView;
	 */
	private void initPop() {
		// 动态设置你的view用来显示Popup View
		View view = LayoutInflater.from(this).inflate(R.layout.micro_popview,
				null);
		// Binds the "text" value of each getData map into poview_text. Row positions follow list
		// order, so position 0 is 全部 and position 10 is 其他, which onItemClick relies on.
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.micro_popview_item, new String[] { "text" },
				new int[] { R.id.poview_text });

		listView = (ListView) view.findViewById(R.id.micro_poview_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hides the pager. The XListView is only made visible by onOk once the response
				// has rows.
				mViewPager.setVisibility(View.GONE);
				// Resets paging so the response replaces the rows already shown instead of being
				// appended.
				pageNo = 1;
				isLoadMore = false;

				// The three page checks each set condition and then pick the subject code. For
				// example, on page 1 choosing 数学 (position 2) sends subject "2" with condition
				// "1", and choosing 其他 (position 10) sends subject "0".
				if (mViewPager.getCurrentItem() == 0) {
					condition = "-1";

					// The three position tests exclude each other, so exactly one request is sent
					// per page branch.
					if (position == 0) {
						positions = "-1";
						getSubjectData("-1", "-1");

					}
					if (position == 10) {
						positions = "0";
						getSubjectData("0", "-1");

					}
					if ((position != 0) && (position != 10)) {
						positions = position + "";
						getSubjectData(position + "", "-1");
					}
				}
				if (mViewPager.getCurrentItem() == 1) {
					condition = "1";
					if (position == 0) {
						positions = "-1";
						getSubjectData("-1", "1");

					}
					if (position == 10) {
						positions = "0";
						getSubjectData("0", "1");

					}
					if ((position != 0) && (position != 10)) {
						positions = position + "";
						getSubjectData(position + "", "1");
					}
				}
				if (mViewPager.getCurrentItem() == 2) {
					condition = "0";
					if (position == 0) {
						positions = "-1";
						getSubjectData("-1", "0");

					}
					if (position == 10) {
						positions = "0";
						getSubjectData("0", "0");

					}
					if ((position != 0) && (position != 10)) {
						positions = position + "";
						getSubjectData(position + "", "0");
					}
				}

				// Dismissed after every pick, whichever request was sent.
				popupWindow.dismiss();

			}
		});
		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的width
		// 参数3：height 指定PopupWindow的height
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popu_bg));
		// 设置PopupWindow是否能响应外部点击事件
		popupWindow.setOutsideTouchable(false);
		// 设置PopupWindow的动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

		popupWindow.update();
		// 设置PopupWindow是否能响应点击事件
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Only the add button, back button and fourth tab are routed here; the other tabs have
		// their own listeners.
		switch (v.getId()) {
		case R.id.title_linear_right:
			// Opens the add screen with no "id" extra; update() opens the same screen with one.
			Intent intent_weidian = new Intent(this,
					AddCourseManagementActivity.class);
			startActivity(intent_weidian);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.left_button:
			this.finish();
			break;
		case R.id.course_linear4:
			// Toggles the subject popup, anchoring it directly below the fourth tab.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(course_linear4);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * onKeyDown方法的作用，返回键操作
	 * 
	 * @param keyCode
	 * @param event
	 * @return true if handled here
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听按下键
		boolean flag = true;
		// A back key press finishes through AppManager and returns true, so the default back
		// handling is skipped. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AppManager.getAppManager().finishActivity();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 
	 * @Description: 课程列表抓取
	 * @param subjectJSON
	 * @param condition
	 * @return void 返回类型
	 */
	private void getSubjectData(final String subjectJSON,String condition) {
		// Only the very first request shows the blocking progress dialog; later loads rely on the
		// list's own header and footer indicators.
		if (isFirst) {
			DialogUtil.showProgressDialog(this);
		}
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("condition", condition);
		params.put("subject", subjectJSON);
		// The list callback receives the JSON array of course objects for the requested page and
		// filters.
		HttpUtil.startHttpList(app, "http://v.course.example/app/course/courseList",
				params, new HttpUtil.HttpListCallBack() {

			@Override
			public void onOk(JSONArray array) {
				// An empty response shows the empty-state view only on the first load. Later empty
				// responses take the else branch and clear the rows (refresh) or append nothing
				// (load-more).
				if (array.length() == 0&&isFirst) {
					myListview.setVisibility(View.GONE);
					course_time_linear_fail.setVisibility(View.VISIBLE);
				}else{
					// Fewer than 10 rows is treated as the last page. For example, 7 rows hide the
					// load-more footer, while 10 rows keep it.
					if(array.length()<10){
						myListview.setPullLoadEnable(false);
					}else{
						myListview.setPullLoadEnable(true);
					}
					// optString returns "" for missing keys, so every OpeningInfo field is
					// non-null even when the server leaves it out.
					list = new ArrayList<OpeningInfo>();
					for (int i = 0; i < array.length(); i++) {

						OpeningInfo open = new OpeningInfo();
						JSONObject json = array.optJSONObject(i);
						open.setState(json.optString("state"));
						open.setStarttime(json.optString("startTime"));
						open.setEndtime(json.optString("endTime"));
						open.setId(json.optString("id"));
						open.setName(json.optString("name"));
						open.setPrice(json.optString("price"));
						open.setUrl(json.optString("coverUrl"));
						open.setNums(json.optString("nums"));
						open.setData(json.optString("createtime"));
						open.setSecsubNames(json.optString("secsubNames"));
						list.add(open);
						// These visibility changes run inside the loop, so they only take effect
						// when at least one row arrived.
						myListview.setVisibility(View.VISIBLE);
						course_time_linear_fail.setVisibility(View.GONE);
					}
				}
				// 关闭进度提示框
				if (isFirst) {
					DialogUtil.dismissDialog();
				}
				// 设置为false
				isFirst = false;
				// Load-more appends the new page and anything else replaces the rows. This works
				// because pageNo was set to match before the request.
				if (isLoadMore) {
					adapter.addList(list);
				} else {
					adapter.setList(list);
				}
				stopListRefresh();
			}
			

			@Override
			public void onFail() {
				// Dismisses unconditionally, even when no progress dialog was shown for this
				// request.
				DialogUtil.dismissDialog();
				if (isLoadMore) {
					// Rolls back the increment made in onLoadMore so the failed page is requested
					// again next time.
					pageNo--;
				}
				stopListRefresh();
			}

			// Ends whichever gesture started the request, and stamps the refresh header with "刚刚"
			// after a refresh.
			void stopListRefresh() {
				if (isLoadMore) {
					myListview.stopLoadMore();
				} else {
					myListview.stopRefresh();

					myListview.setRefreshTime("刚刚");
				}
			}

		});

	}

	/**
	 * Shows a confirmation dialog and runs delete only when the dialog reports "1".
	 * setCancelable(false) stops the back key from closing it.
	 */
	private void getSure(final String id, int position) {
		ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {

			@Override
			public void getText(String str, int i) {
				if (str.equals("1")) {
					delete(id,position);
				}
			}
		};

		Dialog dialog = new ConfirmDialog(CourseManagementActivity.this, lis,
				R.style.auth_dialog);
		dialog.setCancelable(false);
		dialog.show();

	}

	private void delete(final String id, int position) {
		// When offline, only a toast is shown and no request or progress dialog is started.
		if (!CommonUtils.isNetWorkConnected(CourseManagementActivity.this)) {
			Toast.makeText(CourseManagementActivity.this, "网络不可用", Toast.LENGTH_SHORT)
					.show();
		} else {
			DialogUtil.showProgressDialog(CourseManagementActivity.this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			HttpUtil.startHttp(app, "http://v.course.example/app/course/deleteCourse", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							// Code "0" means success: show the message, reset to page 1 and reload
							// with the current filters. "-999" shows the message and opens the
							// login screen, and any other code only shows the message.
							String code = obj.optString("code");
							String msg = obj.optString("msg");

							if (code.equals("0")) {
								showToast(msg);
								pageNo = 1;
								isLoadMore = false;
								getSubjectData(positions, condition);
							} else if (code.equals("-999")) {
								CourseManagementActivity.this.showToast(msg);
								Intent login = new Intent(
										CourseManagementActivity.this,
										LoginActivity.class);
								startActivity(login);
							} else {
								showToast(msg);
							}
							// Dismissed after each branch of the code check; onFail dismisses it
							// too, so the dialog never stays up.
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
	 * Unlists a course by posting state "0" to the same endpoint shangjia uses with state "1".
	 * Responses are handled exactly as in delete.
	 */
	private void xiajia(final String id) {
		if (!CommonUtils.isNetWorkConnected(CourseManagementActivity.this)) {
			Toast.makeText(CourseManagementActivity.this, "网络不可用", Toast.LENGTH_SHORT)
					.show();
		} else {
			DialogUtil.showProgressDialog(CourseManagementActivity.this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("state", "0");

			HttpUtil.startHttp(app, "http://v.course.example/app/course/noSaleCourse",
					params, new HttpUtil.HttpCallBack() {

				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");

					if (code.equals("0")) {
						showToast(msg);
						pageNo = 1;
						isLoadMore = false;
						getSubjectData(positions, condition);
					} else if (code.equals("-999")) {
						CourseManagementActivity.this.showToast(msg);
						Intent login = new Intent(CourseManagementActivity.this,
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

	/**
	 * Lists a course by posting state "1"; otherwise identical to xiajia.
	 */
	private void shangjia(final String id) {

		if (!CommonUtils.isNetWorkConnected(CourseManagementActivity.this)) {
			Toast.makeText(CourseManagementActivity.this, "网络不可用", Toast.LENGTH_SHORT)
					.show();
		} else {
			DialogUtil.showProgressDialog(CourseManagementActivity.this);
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("state", "1");

			HttpUtil.startHttp(app, "http://v.course.example/app/course/noSaleCourse",
					params, new HttpUtil.HttpCallBack() {

				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");

					if (code.equals("0")) {
						showToast(msg);
						pageNo = 1;
						isLoadMore = false;
						getSubjectData(positions,condition);
					} else if (code.equals("-999")) {
						CourseManagementActivity.this.showToast(msg);
						Intent login = new Intent(CourseManagementActivity.this,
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

	/**
	 * Opens the add screen with an "id" extra, so that screen can edit the existing course instead
	 * of creating one.
	 */
	private void update(String id) {

		Intent intent = new Intent(CourseManagementActivity.this,
				AddCourseManagementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * Opens the course detail screen for the given id with the same slide-in animation.
	 */
	private void yulan(String id) {
		Intent intent = new Intent(CourseManagementActivity.this,
				CourseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * 
	 * Description: 科目分类
	 * 
	 * @return List<Map<String,String>>
	 */
	private List<Map<String, String>> getData() {
		// List order fixes the row positions the subject popup maps to codes: index 0 (全部) becomes
		// "-1", index 10 (其他) becomes "0", and indices 1 to 9 are sent as is.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();
		map.put("text", "全部");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "语文");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "数学");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("text", "英语");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "物理");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "化学");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "生物");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "历史");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "政治");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "地理");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("text", "其他");
		list.add(map);

		return list;
	}

	/**
	 * Rows come from myList in ListItemAdapter, which getSubjectData fills through setList and
	 * addList.
	 */
	class OpeningInfoAdapter extends ListItemAdapter<OpeningInfo> {

		public OpeningInfoAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			// The view, holder and row popup are built only when no recycled view is offered.
			// Recycled rows get their holder back from the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.opening_info_item,null);

				holder.opening_image = (ImageView) convertView.findViewById(R.id.opening_image);
				holder.opening_info_item_linear_yulan = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_yulan);
				holder.opening_info_item_linear_share = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_share);
				holder.opening_text_title = (TextView) convertView
						.findViewById(R.id.opening_text_title);
				holder.opening_text_price = (TextView) convertView
						.findViewById(R.id.opening_text_price);
				holder.opening_text_num = (TextView) convertView.findViewById(R.id.opening_num);

				holder.opening_text_sectionandsubject = (TextView) convertView
						.findViewById(R.id.opening_text_sectionandsubject);
				holder.tv_course_time = (TextView) convertView
						.findViewById(R.id.tv_course_time);

				holder.opening_choose = (ImageView) convertView
						.findViewById(R.id.opening_choose);
				holder.opening_text_data = (TextView) convertView
						.findViewById(R.id.opening_text_data);

				// 动态设置你的view用来显示Popup View
				View view = LayoutInflater.from(context).inflate(
						R.layout.micro_popview, null);
				// Each inflation replaces the shared adapter and adapter2 fields. Because their
				// menu text never changes, a row keeps working with whichever instance it was
				// bound to.
				adapter = new SimpleAdapter(context, getPopData1(),
						R.layout.micro_popview_item, new String[] { "text" },
						new int[] { R.id.poview_text });
				adapter2 = new SimpleAdapter(context, getPopData2(),
						R.layout.micro_popview_item, new String[] { "text" },
						new int[] { R.id.poview_text });

				holder.listView = (ListView) view.findViewById(R.id.micro_poview_listview);

				// Unlike the subject popup, this one is outside-touchable, so touching outside it
				// closes it.
				holder.popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg));
				holder.popupWindow.setOutsideTouchable(true); 
				holder.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
				holder.popupWindow.update();
				holder.popupWindow.setTouchable(true);
				holder.popupWindow.setFocusable(true);
				// Set once at inflation and reads only the holder, so the toggle keeps working
				// after the view is recycled.
				holder.opening_choose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (holder.popupWindow.isShowing()) {
							holder.popupWindow.dismiss();
						} else {
							holder.popupWindow.showAsDropDown(holder.opening_choose, 0, 0);
						}
					}
				});
				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}
			// Everything from here runs on every bind, new or recycled, so listeners capture the
			// current row's OpeningInfo.
			final OpeningInfo open = myList.get(position);
			if (!StringUtils.isEmpty(open.getUrl())) {
				// The image path is appended to a fixed host prefix. With an empty path no load is
				// started, and a recycled row keeps its previous image.
				ImageTools.getImageLoader().displayImage("http://img.course.example/" + open.getUrl(),holder.opening_image);
			}

			// 已上架的课程只显示下架菜单
			if (open.getState().equals("1")) {
				// Binding the menu on each bind keeps it in step with the row's state when a view
				// is reused for a different course.
				holder.listView.setAdapter(adapter2);
			} else {
				holder.listView.setAdapter(adapter);
			}

			holder.opening_info_item_linear_yulan.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					yulan(open.getId());

				}
			});
			holder.opening_info_item_linear_share.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String id = open.getId();
					String name = open.getName();
					// Shares using only the course id and name.
					SharedUtils.showCourseShare(app,id,name);

				}
			});
			// 为操作菜单设置监听器
			holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int p, long id) {

					// Menu index depends on state. A listed course (state "1") has only 下架, so
					// only p == 0 can occur. Otherwise 0 lists the course, 1 edits it and 2 asks
					// to delete it; for example, tapping 删除 gives p == 2 and opens getSure.
					if (p == 0) {
						if (open.getState().equals("1")) {
							xiajia(open.getId());
						} else {
							shangjia(open.getId());
						}
					}
					if (p == 1) {
						update(open.getId());

					}
					if (p == 2) {
						getSure(open.getId(), position);

					}
					// Closed after any item, whether or not an action was started.
					holder.popupWindow.dismiss();

				}
			});

			if (!StringUtils.isEmpty(open.getName())) {
				holder.opening_text_title.setText(open.getName());
			}
			if (!StringUtils.isEmpty(open.getPrice())) {
				holder.opening_text_price.setText("¥" + open.getPrice());
			}
			// An empty count shows "0" so a recycled row never keeps another course's count.
			if (!StringUtils.isEmpty(open.getNums())) {
				holder.opening_text_num.setText(open.getNums());
			}
			if (StringUtils.isEmpty(open.getNums())) {
				holder.opening_text_num.setText("0");
			}
			if (!StringUtils.isEmpty(open.getData())) {
				holder.opening_text_data.setText(open.getData());
			}
			// Time range is shown only when both ends are present, joined as start + "至" + end.
			if (!StringUtils.isEmpty(open.getStarttime()) && !StringUtils.isEmpty(open.getEndtime())) {
				holder.tv_course_time.setText(open.getStarttime() + "至"
						+ open.getEndtime());
			}

			if (!StringUtils.isEmpty(open.getSecsubNames())) {
				holder.opening_text_sectionandsubject.setText(open
						.getSecsubNames());
			}
			return convertView;

		}

		/**
		 * Builds a fresh action popup on each call and shows it right away below imageView. It
		 * uses the same menu choice and index mapping as getView, and stores its list in the
		 * activity's listView field.
		 */
		private void initPop(Context context, final ImageView imageView,
				final OpeningInfo open, final int position) {
			LayoutInflater.from(context);
			// 动态设置你的view用来显示Popup View
			View view = LayoutInflater.from(context).inflate(
					R.layout.micro_popview, null);
			PopupWindow popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			popupWindow.update();
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			listView = (ListView) view.findViewById(R.id.micro_poview_listview);
			// 已上架的课程只显示下架菜单
			if (open.getState().equals("1")) {
				listView.setAdapter(adapter2);
			} else {
				listView.setAdapter(adapter);
			}

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p,
						long id) {

					if (p == 0) {
						if (open.getState().equals("1")) {
							xiajia(open.getId());
						} else {
							shangjia(open.getId());
						}
					}
					if (p == 1) {
						update(open.getId());

					}
					if (p == 2) {
						getSure(open.getId(), position);

					}
					popupWindow.dismiss();

				}
			});
			popupWindow.showAsDropDown(imageView, 0, 0);
		}

		/**
		 * 
		 * Description: 未上架课程的操作菜单
		 * @return List<Map<String,String>>
		 */
		private List<Map<String, String>> getPopData1() {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", "上架");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("text", "编辑");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("text", "删除");
			list.add(map);
			return list;
		}

		/**
		 * A single item, so for a listed course p can only be 0, which unlists it.
		 */
		private List<Map<String, String>> getPopData2() {

			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", "下架");
			list.add(map);

			return list;
		}

		/**
		 * Holds one row's views together with its own popup and menu list, and is stored as the
		 * convertView tag for reuse.
		 */
		private final class Holder {

			ImageView opening_image, opening_choose;
			LinearLayout opening_info_item_linear_yulan, opening_info_item_linear_share;
			TextView opening_text_title, opening_text_price, opening_text_num,opening_text_sectionandsubject,
					tv_course_time, opening_text_data;
			ShareDialog changeSex;
			ShareDialog.OnShareClickListener sex;
			PopupWindow popupWindow;
			ListView listView;
		}

		/**
		 * Shared menu adapters. They stay null until the first row is inflated, and getView
		 * creates them before any bind uses them.
		 */
		SimpleAdapter adapter2 = null;
		SimpleAdapter adapter = null;
		private ShareDialog changeSex;
	}

	/**
	 * Each instance is fixed to one pager index. A click hides the course list, shows the pager,
	 * and highlights the chosen tab in yellow with white text while the other three get a white
	 * background and text_6 text.
	 */
	public class txListener implements View.OnClickListener {

		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				myListview.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				course_linear1.setBackgroundColor(getResources().getColor(R.color.yellow));
				course_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear4.setBackgroundColor(getResources().getColor(R.color.white));
				course_velocity_frag1_tab.setTextColor(getResources().getColor(R.color.white));
				course_velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag4_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (index == 1) {
				myListview.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				course_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear2.setBackgroundColor(getResources().getColor(R.color.yellow));
				course_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear4.setBackgroundColor(getResources().getColor(R.color.white));
				course_velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag2_tab.setTextColor(getResources().getColor(R.color.white));
				course_velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag4_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (index == 2) {
				myListview.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				course_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				course_linear3.setBackgroundColor(getResources().getColor(R.color.yellow));
				course_linear4.setBackgroundColor(getResources().getColor(R.color.white));
				course_velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				course_velocity_frag3_tab.setTextColor(getResources().getColor(R.color.white));
				course_velocity_frag4_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			// The current item set here is what the subject popup later reads to choose the
			// condition value.
			mViewPager.setCurrentItem(index);
		}
	}

	/**
	 * Page order fixes the condition mapping: page 0 is FragmentCourseTime ("-1"), page 1 is
	 * FragmentCourseShelves ("1"), page 2 is FragmentCourseHasShelves ("0").
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		private Class[] fragments = { FragmentCourseTime.class,
				FragmentCourseShelves.class, FragmentCourseHasShelves.class };

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			try {
				// Creates the fragment through its public no-argument constructor. If reflection
				// throws, the stack trace is printed and null is returned. FragmentPagerAdapter
				// only calls getItem when no fragment exists yet for that position.
				fragment = (Fragment) fragments[position].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Always 3, one page per entry of the fragments array.
			return fragments.length;
		}
	}
}

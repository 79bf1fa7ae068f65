/*
 * An Android screen that reads a subject id from the launching intent's extras and fetches that
 * subject's courses, one page per request, into a pull-to-refresh list. getData is the only
 * loader. Refresh resets pageNo to 1 and replaces the rows; load-more bumps pageNo and appends.
 * The shared isLoadMore flag tells the async callback which mode it is serving. Each row has a
 * drop-down menu that toggles sale state, edits, deletes or cancels the course. On code "0" every
 * server action reloads page one, and on "-999" it opens the login screen.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.XuekeDetail;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：传递学科的id，获取该学科下的课程列表
 * 
 */
public class XueKeDetailActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private Button left_button;
	private TextView title_text;// 标题
	/**
	 * 加载失败
	 */
	private LinearLayout xueke_detail_linear_fail;
	/**
	 * Pull-down refresh and pull-up load-more list; load-more is switched on or off after each
	 * response, depending on how many rows came back.
	 */
	private XListView myListview;
	private XueKeAdapter adapter;
	/**
	 * Subject id from the intent extras, reused by every reload and as the second path segment of
	 * the cancel URL.
	 */
	private String id;
	/**
	 * Set before each getData call and read later in the async callback to choose append or
	 * replace, which list animation to stop, and whether to roll pageNo back.
	 */
	private boolean isLoadMore = false;
	/**
	 * Rebuilt from scratch for each non-empty response, so it only ever holds the latest page.
	 */
	private List<XuekeDetail> list = null;
	/**
	 * Overwritten for every parsed course, so after a response it holds the id of that page's last
	 * course.
	 */
	private String courseID;
	/**
	 * One-based page to request. It is incremented before a load-more request and decremented
	 * again if that page comes back empty or the request fails.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager, which the back button later asks to finish the activity.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_xueke_detail);

		initView();
	}

	/**
	 * 
	 * 初始化数据
	 * 
	 * 
	 * 
	 */

	private void initView() {

		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("学科详情");

		xueke_detail_linear_fail = (LinearLayout) findViewById(R.id.xueke_detail_linear_fail);

		myListview = (XListView) findViewById(R.id.xueke_detail_listview);
		// Both gestures start enabled; onOk turns load-more off once a short page arrives.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);

		adapter = new XueKeAdapter(this);
		myListview.setAdapter(adapter);

		left_button.setOnClickListener(this);
		// Loading starts only when the extras carry "id"; without it no request is made and the
		// list stays empty.
		Bundle bundle = getIntent().getExtras();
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
		case R.id.left_button:

			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 下拉刷新与加载更多
	 * 
	 */
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

		// Refresh always restarts from page one in replace mode.
		@Override
		public void onRefresh() {
			isLoadMore = false;
			pageNo = 1;
			getData(id);
		}

		// Advances the page before requesting it; the callbacks undo this if nothing usable
		// arrives.
		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNo++;
			getData(id);
		}
	};

	/**
	 * 
	 * 获得列表的数据
	 * 
	 * 
	 * 
	 */

	private void getData(String id) {
		// The progress dialog opened here is closed at the end of onOk and in onFail.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("subID", id);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpUtil.startHttpList(this,
				"http://api.classroom.example/app/course/detailSubject",
				params, new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {
						// A page of fewer than 10 rows is treated as the last one. For example, 7
						// rows disables pull-up loading, while exactly 10 keeps it on even if the
						// next page turns out empty.
						if (array.length() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}

						// Each JSON object is copied into a XuekeDetail; optString is used, so
						// absent keys never throw during parsing.
						if (array.length() != 0) {
							list = new ArrayList<XuekeDetail>();
							for (int i = 0; i < array.length(); i++) {
								XuekeDetail model = new XuekeDetail();
								JSONObject obj = array.optJSONObject(i);
								model.setState(obj.optString("state"));// 状态
								model.setId(obj.optString("id"));// 课程id
								courseID = obj.optString("id");
								model.setName(obj.optString("name"));// 课程名称
								model.setPrice(obj.optString("price"));// 课程价格
								model.setUrl(obj.optString("cover_url"));// 封面图片
								model.setNums(obj.optString("nums"));// 课程订购数量
								model.setTime(obj.optString("createtime"));// 创建时间

								list.add(model);
							}
							myListview.setVisibility(View.VISIBLE);
							xueke_detail_linear_fail.setVisibility(View.GONE);
							// Load-more appends the new page to the existing rows, while refresh
							// replaces them and notifies the list.
							if (isLoadMore) {
								adapter.addList(list);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							stopListRefresh();
						} else if (isLoadMore) {
							pageNo--;
							stopListRefresh();
						} else {
							// An empty first page swaps the list for the failure layout.
							myListview.setVisibility(View.GONE);
							xueke_detail_linear_fail.setVisibility(View.VISIBLE);
						}
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						// A failed load-more rolls pageNo back for the same reason an empty one
						// does; a failed refresh leaves it at 1.
						if (isLoadMore) {
							pageNo--;
						}
						stopListRefresh();
						DialogUtil.dismissDialog();

					}

					// Stops whichever animation started the request, chosen by isLoadMore; a
					// finished refresh also updates the refresh-time label.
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
	 * 
	 * 取消课程
	 * 
	 * 
	 * 
	 */
	private void cancel(String ids) {
		// The course id and the subject id both travel in the URL path; the request body stays
		// empty.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			HttpUtil.startHttp(app,
					"http://api.classroom.example/app/course/cancel/"
							+ ids + "/" + id, params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {

							String code = obj.optString("code");
							String msg = obj.optString("msg");

							// Success reloads page one in replace mode rather than editing the row
							// locally. "-999" opens the login screen, and any other code just
							// shows the server message.
							if (code.equals("0")) {
								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData(id);
							} else if (code
									.equals("-999")) {

								Intent intent = new Intent(
										XueKeDetailActivity.this,
										LoginActivity.class);
								startActivity(intent);
							} else {
								showToast(msg);
							}

							// Dismissed after every response code; on success getData has already
							// shown its own dialog for the reload.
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
	 * 
	 * 下架课程
	 * 
	 */
	private void xiajia(String ids) {
		// Takes a course off sale by posting state "0" to the same endpoint shangjia uses.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("id", ids);
			// The state value alone decides the direction: "0" here, "1" in shangjia.
			params.put("state", "0");
			HttpUtil.startHttp(app,
					"http://api.classroom.example/app/course/noSaleCourse", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {

								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData(id);

							} else if (code
									.equals("-999")) {

								Intent intent = new Intent(
										XueKeDetailActivity.this,
										LoginActivity.class);
								startActivity(intent);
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
	 * 上架课程
	 * 
	 */

	private void shangjia(String ids) {
		// Puts a course on sale by posting state "1"; the response handling matches xiajia's.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("id", ids);
			params.put("state", "1");
			HttpUtil.startHttp(app,
					"http://api.classroom.example/app/course/noSaleCourse", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {

								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData(id);

							} else if (code
									.equals("-999")) {

								Intent intent = new Intent(
										XueKeDetailActivity.this,
										LoginActivity.class);
								startActivity(intent);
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
	 * 
	 * 
	 * 删除课程
	 * 
	 */
	private void delete(String ids, int position) {
		// Deletion is confirmed by reloading page one, so the row disappears only after the server
		// list comes back.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();

			params.put("id", ids);

			HttpUtil.startHttp(app,
					"http://api.classroom.example/app/course/deleteCourse", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {

								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData(id);

							} else if (code
									.equals("-999")) {

								Intent intent = new Intent(
										XueKeDetailActivity.this,
										LoginActivity.class);
								startActivity(intent);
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
	 * 
	 * 修改课程
	 * 
	 */

	private void update(String id) {
		// Opens the edit screen for a course; the parameter shadows the subject id field, so the
		// course id is what gets passed on.
		Intent intent = new Intent(XueKeDetailActivity.this,
				AddCourseManagementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * 预览课程
	 * 
	 */
	private void yulan(String id) {
		// Opens the course detail screen for preview, passing the course id under the same "id"
		// key.
		Intent intent = new Intent(XueKeDetailActivity.this,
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
	 * 自定义适配器
	 * 
	 * 
	 * 
	 */
	class XueKeAdapter extends ListItemAdapter<XuekeDetail> {

		/**
		 * Menu adapters kept as fields of the list adapter. Each newly inflated row rebuilds both,
		 * and every row's menu is bound to the most recently built pair. adapter2 serves courses
		 * in state "1"; adapter serves all others.
		 */
		SimpleAdapter adapter2 = null;
		SimpleAdapter adapter = null;

		public XueKeAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Holder holder;

			// A new row gets its holder and its own popup window exactly once; recycled rows reuse
			// both from the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = View
						.inflate(context, R.layout.adapter_xuekedetail, null);

				holder.xkd_image = (ImageView) convertView
						.findViewById(R.id.xkd_image);
				holder.xkd_linear_yulan = (LinearLayout) convertView
						.findViewById(R.id.xkd_linear_yulan);
				holder.xkd_text_title = (TextView) convertView
						.findViewById(R.id.xkd_text_title);
				holder.xkd_text_price = (TextView) convertView
						.findViewById(R.id.xkd_text_price);
				holder.xkd_text_num = (TextView) convertView
						.findViewById(R.id.xkd_num);
				holder.xkd_choose = (ImageView) convertView
						.findViewById(R.id.xkd_choose);
				holder.xkd_text_data = (TextView) convertView
						.findViewById(R.id.xkd_text_data);
				// 设置POPWINDOW
				View view = LayoutInflater.from(context).inflate(
						R.layout.micro_popview, null);

				adapter = new SimpleAdapter(context, getPopData1(),
						R.layout.micro_popview_item,
						new String[] { "text" },
						new int[] { R.id.poview_text });

				adapter2 = new SimpleAdapter(context, getPopData2(),
						R.layout.micro_popview_item,
						new String[] { "text" },
						new int[] { R.id.poview_text });

				holder.listView = (ListView) view
						.findViewById(R.id.micro_poview_listview);

				holder.popupWindow = new PopupWindow(view,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// A background drawable is set so that outside touches can dismiss the popup.
				holder.popupWindow.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.popu_bg));
				holder.popupWindow.setOutsideTouchable(true);
				holder.popupWindow
						.setAnimationStyle(android.R.style.Animation_Dialog);
				holder.popupWindow.update();
				holder.popupWindow.setTouchable(true);
				holder.popupWindow.setFocusable(true);

				// The menu icon toggles the popup, dropping it down directly under the icon.
				holder.xkd_choose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (holder.popupWindow.isShowing()) {
							holder.popupWindow.dismiss();
						} else {
							holder.popupWindow.showAsDropDown(
									holder.xkd_choose, 0, 0);

						}
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Data and click listeners are rebound on every call, because a recycled row may now
			// show a different course.
			final XuekeDetail open = myList.get(position);

			ImageTools.getImageLoader().displayImage(
					"http://images.classroom.example/" + open.getUrl(), holder.xkd_image,
					ImageTools.getFadeOptionsDefault());
			// Courses in state "1" get the menu that starts with the off-sale entry; every other
			// state gets the on-sale entry.
			if (open.getState().equals("1")) {
				holder.listView.setAdapter(adapter2);
			} else {
				holder.listView.setAdapter(adapter);
			}
			holder.xkd_linear_yulan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					yulan(open.getId());
				}
			});

			// Menu positions follow the order built in getPopData1/2: 0 toggles sale state, 1
			// edits, 2 deletes, 3 cancels. Reordering those lists changes which action runs.
			holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int itemPosition, long itemId) {
					if (itemPosition == 0) {
						if (open.getState().equals("1")) {
							xiajia(open.getId());
						} else {
							shangjia(open.getId());
						}
					}

					if (itemPosition == 1) {
						update(open.getId());
					}
					if (itemPosition == 2) {
						delete(open.getId(), position);
					}
					if (itemPosition == 3) {
						cancel(open.getId());
					}
					// The popup closes after any selection, including positions outside 0–3.
					holder.popupWindow.dismiss();

				}
			});

			// Empty values skip setText, so the row keeps whatever text it already showed.
			if (!StringUtils.isEmpty(open.getName())) {
				holder.xkd_text_title.setText(open.getName());

			}

			if (!StringUtils.isEmpty(open.getPrice())) {
				holder.xkd_text_price.setText("¥" + open.getPrice());

			}

			if (!StringUtils.isEmpty(open.getNums())) {
				holder.xkd_text_num.setText(open.getNums());

			}
			// A missing order count is shown as "0" instead of being left unchanged.
			if (StringUtils.isEmpty(open.getNums())) {
				holder.xkd_text_num.setText("0");

			}
			if (!StringUtils.isEmpty(open.getTime())) {
				holder.xkd_text_data.setText(open.getTime());

			}

			return convertView;
		}

		/**
		 * Caches one row's views together with that row's popup and its menu list, so findViewById
		 * runs only on inflation.
		 */
		private final class Holder {
			/**
			 * 列表图片
			 */
			ImageView xkd_image;
			/**
			 * 预览按钮
			 */
			LinearLayout xkd_linear_yulan;
			/**
			 * 课程名称
			 */
			TextView xkd_text_title;
			/**
			 * 课程价格
			 */
			TextView xkd_text_price;
			/**
			 * 订购量
			 */
			TextView xkd_text_num;
			/**
			 * 列表选择
			 */
			ImageView xkd_choose;
			/**
			 * 列表日期
			 */
			TextView xkd_text_data;

		    /**
		     * Created once per inflated row and shared by every course that row later shows.
		     */
		    PopupWindow popupWindow;

			/**
			 * Menu list inside the popup; its adapter is swapped on each bind according to the
			 * course state.
			 */
			ListView listView;

		}

		/**
		 * Menu for courses not in state "1", with the on-sale entry first. The order of entries
		 * must match the position checks in the item-click listener.
		 */
		private List<Map<String, String>> getPopData1() {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();

			Map<String, String> shangjia = new HashMap<String, String>();
			shangjia.put("text", "上架");
			data.add(shangjia);

			Map<String, String> update = new HashMap<String, String>();
			update.put("text", "编辑");
			data.add(update);

			Map<String, String> delete = new HashMap<String, String>();
			delete.put("text", "删除");
			data.add(delete);

			Map<String, String> cancel = new HashMap<String, String>();
			cancel.put("text", "取消学科");
			data.add(cancel);

			return data;
		}
		
		/**
		 * Menu for courses in state "1". It differs from getPopData1 only in its first entry,
		 * which takes the course off sale.
		 */
		private List<Map<String, String>> getPopData2() {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();

			Map<String, String> shangjia = new HashMap<String, String>();
			shangjia.put("text", "下架");
			data.add(shangjia);

			Map<String, String> update = new HashMap<String, String>();
			update.put("text", "编辑");
			data.add(update);

			Map<String, String> delete = new HashMap<String, String>();
			delete.put("text", "删除");
			data.add(delete);

			Map<String, String> cancel = new HashMap<String, String>();
			cancel.put("text", "取消学科");
			data.add(cancel);

			return data;
		}

	}
	

}

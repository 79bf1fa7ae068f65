/*
 * Shows a paged, pull-to-refresh list of one subject's courses fetched from the server, and lets
 * the user preview, share, re-list, edit or delete each course. getData builds the request from
 * the shared pageNo, isLoadMore and subjectID fields. The list listener, onActivityResult,
 * onResume, setUserVisibleHint and the success paths of delete and shangjia set those fields and
 * then call getData. Its callback either replaces the adapter's rows or appends to them, then ends
 * whichever refresh or load-more gesture started the request. Each row's popup menu maps positions
 * 0, 1 and 2 to shangjia, update and getSure, and getSure confirms before calling delete.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.AddCourseManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.CourseDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.OpeningInfo;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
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
 * 已上架
 */
public class FragmentCourseHasShelves extends MainFragment{
	private XListView myListview;
	/** 适配器 */
	private OpeningInfoAdapter timeAdapter;
	// 数据存放集合
	private List<OpeningInfo> list = null;
	/** 页数 */
	private int pageNo = 1;
	/** 是否加载下一页 */
	private boolean isLoadMore = false;
	/** 第一次刷新 */
	boolean isFirst = true;
	/**
	 * Sent as the subject parameter; it stays -1 until setId is called, so any request made before
	 * then sends "-1".
	 */
	private int subjectID = -1;
	/**无数据*/
	private LinearLayout course_time_linear_fail;
	// 设置监听
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			//刷新数据
			isLoadMore = false;
			// Pull-to-refresh restarts at page 1 and leaves isLoadMore false, so the response
			// replaces the adapter contents instead of appending to them.
			pageNo = 1;
			getData();
		}

		@Override
		public void onLoadMore() {
			//加载下一页
			isLoadMore = true;
			// The page is advanced before the request and onFail undoes it, so a failed page is
			// asked for again: if pageNo 3 fails it drops back to 2, and the next pull asks for 3
			// again.
			pageNo++;
			getData();
		}
	};
	@Override
	protected int layoutResId() {
		return R.layout.fragment_course_has_shelves;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Stores the subject filter and reloads at once, reusing the current pageNo and isLoadMore
	 * values without resetting them.
	 */
	public void setId(int subId) {
		this.subjectID = subId;
		getData();
	}

	/**
	 * Requests one page for subjectID using pageNo and the inherited pageSize. The callback reads
	 * isLoadMore to decide between replace and append, so callers set both before calling. The
	 * progress dialog is shown only while isFirst is true.
	 */
	private void getData() {
		if (isFirst) {
			//如果是第一次刷新
			DialogUtil.showProgressDialog(getActivity());
		}
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("condition", "0");
		params.put("subject", String.valueOf(subjectID));

		HttpUtil.startHttpList(app, "http://app-server.example/app/course/courseList", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray obj) {
						// An empty first page swaps the list for the no-data layout. An empty
						// load-more page falls through to the else branch, which disables further
						// loading and appends nothing.
						if (obj.length() == 0&&!isLoadMore) {
							//没有数据显示
							myListview.setVisibility(View.GONE);
							course_time_linear_fail.setVisibility(View.VISIBLE);
						}else{
							// Fewer than 10 rows is taken as the last page. For example, 7 rows
							// disables pull-up loading, while exactly 10 keeps it enabled so the
							// next page is tried.
							if (obj.length() < 10) {
								//不足十条，加载更多不可用
								myListview.setPullLoadEnable(false);
							} else {
								myListview.setPullLoadEnable(true);
							}
							// A fresh list is built for every response and holds only this page's
							// rows before it is handed to the adapter below.
							list = new ArrayList<OpeningInfo>();

							for (int i = 0; i < obj.length(); i++) {
								OpeningInfo open = new OpeningInfo();
								JSONObject user = obj.optJSONObject(i);
								open.setStarttime(user.optString("startTime"));
								open.setEndtime(user.optString("endTime"));
								open.setState(user.optString("state"));
								open.setId(user.optString("id"));
								open.setName(user.optString("name"));
								open.setPrice(user.optString("price"));
								open.setUrl(user.optString("coverUrl"));//封面路径
								open.setNums(user.optString("nums"));
								open.setData(user.optString("createtime"));
								open.setSecsubNames(user.optString("secsubNames"));
								list.add(open);
								// Visibility is restored inside the loop, so it changes only when
								// at least one row arrived, which undoes an earlier no-data state.
								myListview.setVisibility(View.VISIBLE);
								course_time_linear_fail.setVisibility(View.GONE);
							}
						}
						if (isFirst) {
							//如果是第一次刷新
							DialogUtil.dismissDialog();
						}
						// From here on, reloads show no progress dialog until onResume sets
						// isFirst again.
						isFirst = false;
						// Load more appends this page to the adapter's rows; any other request
						// replaces them.
						if (isLoadMore) {
							//加载下一页
							timeAdapter.addList(list);
						} else {
							//刷新数据
							timeAdapter.setList(list);
						}
						stopListRefresh();


					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
						// Only a load-more advanced pageNo, so only then is it rolled back.
						if (isLoadMore) {
							pageNo--;
						}
						stopListRefresh();
					}

					// Ends the gesture that matches the request type, so the header or footer
					// spinner stops on both success and failure.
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

	@Override
	protected void initView() {
				
		// Writes the bundled icon once to the external storage root as ID.png; later calls find
		// the file and skip decoding.
		File file = new File(Environment.getExternalStorageDirectory()+"/ID.png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kolaicon);
            ImageUtils.saveBitmapToFile(bitmap, Environment.getExternalStorageDirectory()+"/ID.png");
        }
		
		course_time_linear_fail = (LinearLayout) layout.findViewById(R.id.course_hasshelves_linear_fail);
		//找到控件、做初始化
		myListview = (XListView) layout
				.findViewById(R.id.hasshelves_time_listView);
		// Pull-up loading starts enabled, and getData switches it off once a short page arrives.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		// The adapter has to exist before any response arrives, because onOk calls setList or
		// addList on it.
		timeAdapter = new OpeningInfoAdapter(getActivity());
		myListview.setAdapter(timeAdapter);
	}

	/**
	 * listview缓存
	 */
	class OpeningInfoAdapter extends ListItemAdapter<OpeningInfo> {

		public OpeningInfoAdapter(Context context) {
			super(context);
		}

		/**
		 * Builds or recycles a row. A new view gets its Holder and its own popup menu wired once.
		 * The per-course click handlers are rebound on every call, because a recycled view may now
		 * show a different course.
		 */
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final Holder holder;
			if (convertView == null) {

				holder = new Holder();
				convertView = View.inflate(context, R.layout.opening_info_item,
						null);
				holder.opening_image = (ImageView) convertView.findViewById(R.id.opening_image);
				holder.opening_info_item_linear_yulan = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_yulan);//预览按钮
				holder.opening_info_item_linear_share = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_share);//分享按钮
				holder.opening_text_title = (TextView) convertView.findViewById(R.id.opening_text_title);//标题
				holder.opening_text_price = (TextView) convertView.findViewById(R.id.opening_text_price);//价格
				holder.opening_text_sectionandsubject = (TextView) convertView.findViewById(R.id.opening_text_sectionandsubject);//学段，学科
				holder.opening_text_num = (TextView) convertView.findViewById(R.id.opening_num);//数量
				holder.opening_choose = (ImageView) convertView.findViewById(R.id.opening_choose);//弹出窗口
				holder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
				holder.opening_text_data = (TextView) convertView.findViewById(R.id.opening_text_data);//创建日期
				
				//添加弹出窗口
				View view=LayoutInflater.from(context).inflate(R.layout.micro_popview, null);			
				// The menu labels come from getPopData, and their order fixes the positions
				// handled in onItemClick below.
				SimpleAdapter	mapdapter = new SimpleAdapter(context, getPopData(), R.layout.micro_popview_item, new String[]{"text"},new int[]{ R.id.poview_text});
				holder.listView = (ListView)view.findViewById(R.id.micro_poview_listview);
				holder.listView.setAdapter(mapdapter);
				holder. popupWindow = new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				holder.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg));
				holder.popupWindow.setOutsideTouchable(true);
				holder.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
				holder.popupWindow.update();
				holder.popupWindow.setTouchable(true);
				holder.popupWindow.setFocusable(true);
				final Holder holder1=holder;
				// Tapping the menu icon shows the popup anchored below it, or hides it if it is
				// already showing. This listener needs only the holder, so it is set once per
				// view.
				holder.opening_choose.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						if (holder1.popupWindow.isShowing()) {
							holder1.popupWindow.dismiss();
						}else {
							holder1.popupWindow.showAsDropDown(holder1.opening_choose, 0, 0);
						}
						
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final OpeningInfo open = myList.get(position);

			//设置
			if (!StringUtils.isEmpty(open.getUrl())) {
				ImageTools.getImageLoader().displayImage("http://images.example/"  + open.getUrl(),
						holder.opening_image);
			}
			
			// These handlers capture this row's course, so they are replaced each time the view is
			// bound to a new position.
			holder.opening_info_item_linear_yulan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					yulan(open.getId());
				}
			});

			holder.opening_info_item_linear_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String courseId = open.getId();
					String courseName = open.getName();
					SharedUtils.showCourseShare(app,courseId,courseName);
				}
			});


			final Holder holder1 = holder;
			// Positions follow the order in getPopData, so reordering those entries changes which
			// action runs. The popup is dismissed after any choice.
			holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p,
						long id) {
					if (p == 0) {
						// 0表示上架
						shangjia(open.getId());
					}
					if (p == 1) {
						// 1表示编缉
						update(open.getId());
					}
					if (p == 2) {
						// 2表示删除
						getSure(open.getId(), position);
					}
					holder1.popupWindow.dismiss();
				}
			});

			if (!StringUtils.isEmpty(open.getName())) {
				holder.opening_text_title.setText(open.getName());
			}
			if (!StringUtils.isEmpty(open.getPrice())) {
				holder.opening_text_price.setText("¥" + open.getPrice());
			}
			if (!StringUtils.isEmpty(open.getNums())) {
				holder.opening_text_num.setText(open.getNums());
			}
			// An empty count shows 0; together with the check above, every case sets the count
			// text.
			if (StringUtils.isEmpty(open.getNums())) {
				holder.opening_text_num.setText("0");
			}
			if (!StringUtils.isEmpty(open.getData())) {
				holder.opening_text_data.setText(open.getData());
			}
			// The time range is shown only when both ends are present, joined with 至.
			if ((!StringUtils.isEmpty(open.getStarttime()))&&(!StringUtils.isEmpty(open.getEndtime()))) {
				holder.tv_course_time.setText(open.getStarttime()+"至"+open.getEndtime());//时间
			}
			if (!StringUtils.isEmpty(open.getSecsubNames())) {
			holder.opening_text_sectionandsubject.setText(open.getSecsubNames());//学段，学科
			}
			return convertView;
		}

		private final class Holder {
			ImageView opening_image;
			LinearLayout opening_info_item_linear_yulan;
			LinearLayout opening_info_item_linear_share;
			TextView opening_text_title;
			TextView opening_text_price;
			TextView opening_text_data;
			TextView opening_text_num;
			TextView opening_text_sectionandsubject;
			ImageView opening_choose;
			TextView tv_course_time;
			//弹出窗口
			PopupWindow popupWindow;
			ListView listView;
		}

		/**
		 * 為弹出窗口添加数据
		 */
		private List<Map<String, String>> getPopData() {
			// Order matters here: onItemClick maps positions 0, 1 and 2 to these three entries in
			// turn.
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", "上架");
			list.add(map);
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("text", "编辑");
			list.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("text", "删除");
			list.add(map2);
			return list;
		}
	}

	// 设置对话框
	private void getSure(final String courseId, final int position) {
		ConfirmDialog.OnSureClickListener lis = (new ConfirmDialog.OnSureClickListener() {
			@Override
			public void getText(String result, int param) {
				// Only the result "1" from the dialog triggers the delete; any other value does
				// nothing.
				if (result.equals("1")) {
					delete(courseId, position);
				}
			}
		});
		Dialog mdialog = new ConfirmDialog(getActivity(), lis,R.style.auth_dialog);
		// Not cancelable, so the back key does not dismiss the dialog.
		mdialog.setCancelable(false);
		mdialog.show();
	}

	// 删除
	private void delete(String openId, int position) {
		// Checks connectivity first. When offline it only shows a toast, so no progress dialog is
		// left open.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用?", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", openId);
			HttpUtil.startHttp(app, "http://app-server.example/app/course/deleteCourse", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {

							String code = obj.optString("code");
							String msg = obj.optString("msg");
							// Code 0 reloads page 1 so the removed course disappears from the
							// list. Code -999 sends the user to login, and other codes only show
							// the server message. The dialog is dismissed after every code.
							if (code.equals("0")) {
								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData();
							} else if (code.equals("-999")) {
								//未登录
								Intent intent = new Intent(app,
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

	// 上架
	private void shangjia(String courseId) {
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", courseId);
			// Posts the course id with state "1". On code 0 the list reloads from page 1;
			// otherwise only the message is shown.
			params.put("state", "1");
			HttpUtil.startHttp(app, "http://app-server.example/app/course/noSaleCourse", params,
					new HttpUtil.HttpCallBack() {
						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							if (code.equals("0")) {
								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData();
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

	// 编辑传送id给添加课程界面,用课程id查找
	private void update(String OpenId) {
		Intent intentup = new Intent(getActivity(),
				AddCourseManagementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", OpenId);
		intentup.putExtras(bundle);
		// Request code 1 is not checked in onActivityResult, where any RESULT_OK return reloads
		// the list.
		startActivityForResult(intentup, 1);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}

	// 预览
	private void yulan(String yulanId) {
		Intent intentyulan = new Intent(getActivity(),CourseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", yulanId);
		intentyulan.putExtras(bundle);
		startActivity(intentyulan);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result reloads page 1, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// isFirst is set again so that the reload on each return to this screen shows the progress
		// dialog.
		isFirst = true;
		isLoadMore = false;
		pageNo = 1;
		getData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isAdded keeps the fetch from running before the fragment is attached. The reload reuses
		// whatever isFirst currently holds, so it shows the dialog only if onResume has set
		// isFirst and no response has cleared it yet.
		if (isVisibleToUser && isAdded()) {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
	}
}

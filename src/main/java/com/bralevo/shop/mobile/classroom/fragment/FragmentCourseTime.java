/*
 * Shows a paged, pull-to-refresh list of courses for one subject, and lets the user change the
 * sale state of each course, edit it, delete it, preview it or share it. getData posts the page
 * number, page size and subject, then either replaces or extends the adapter's rows depending on
 * isLoadMore. The shared fields pageNo, isLoadMore and isFirst are set by the list listener,
 * onResume, onActivityResult and the action callbacks just before each getData call. getData reads
 * these fields later, inside its asynchronous callbacks. Every successful sale-state change,
 * delete or edit result reloads from page one.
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

public class FragmentCourseTime extends MainFragment{

	/**
	 * Pull-down sets refresh mode and pull-up sets load-more mode; both modes call back into
	 * mIXListViewListener.
	 */
	private XListView myListview;
	private OpeningInfoAdapter timeAdapter;
	/**
	 * Empty-state panel that is shown instead of the list when a first load or refresh returns no
	 * rows.
	 */
	LinearLayout course_time_linear_fail;
	/**
	 * Rows parsed from the latest response; it is rebuilt on each non-empty or load-more response
	 * before being handed to the adapter.
	 */
	private List<OpeningInfo> list = null;
	/**
	 * One-based page number; it is reset to 1 on refresh and incremented on load-more.
	 */
	private int pageNo = 1;
	/**
	 * Selects whether the next response is appended to the rows (true) or replaces them (false),
	 * and which stop animation ends the gesture.
	 */
	private boolean isLoadMore = false;
	/**
	 * Gates the blocking progress dialog so it only appears on the first fetch after onResume, not
	 * on every pull.
	 */
	boolean isFirst = true;
	/**
	 * Subject filter sent with each request; it stays -1 until setId is called.
	 */
	private int subjectID = -1;
	
	
	@Override
	protected int layoutResId() {
		return R.layout.fragment_course_time;
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * Stores the subject and fetches immediately with whatever pageNo and isLoadMore currently
	 * hold.
	 */
	public void setId(int subjectID){
		this.subjectID = subjectID;
		getData();
	}

	private void getData() {
		// Only the first load blocks with a progress dialog; later refreshes rely on the list's
		// own pull indicator.
		if(isFirst){
			DialogUtil.showProgressDialog(getActivity());
		}
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The condition is always sent as "-1"; only page, size and subject vary between requests.
		params.put("condition", "-1");
		params.put("subject", subjectID);
				HttpUtil.startHttpList(app, "http://api.example/app/course/courseList", params,new HttpUtil.HttpListCallBack() {
					
					@Override
					public void onOk(JSONArray rows) {
						// The empty view is shown when a refresh or first load returns nothing. An
						// empty later page leaves the current list on screen.
						if(rows.length() == 0 && !isLoadMore){
							myListview.setVisibility(View.GONE);
							course_time_linear_fail.setVisibility(View.VISIBLE);
						} else {
							// Fewer than 10 rows is taken as the last page and turns off pull-up.
							// For example, 7 rows disables load-more, while 10 rows keeps it on,
							// so a further pull asks for pageNo+1.
							if(rows.length()<10){
								myListview.setPullLoadEnable(false);
							} else{
								myListview.setPullLoadEnable(true);
							}
							// A fresh list is made for each response, so addList receives only the
							// new page's rows. An empty load-more page therefore appends nothing
							// and also disables pull-up.
							list = new ArrayList<OpeningInfo>();
							for (int i = 0; i < rows.length(); i++) {
								OpeningInfo open = new OpeningInfo();
								JSONObject item = rows.optJSONObject(i);
								open.setStarttime(item.optString("startTime"));
								open.setEndtime(item.optString("endTime"));
								open.setState(item.optString("state"));
								open.setId(item.optString("id"));
								open.setName(item.optString("name"));
								open.setPrice(item.optString("price"));
								open.setUrl(item.optString("coverUrl"));
								open.setNums(item.optString("nums"));
								open.setData(item.optString("createtime"));
								open.setSecsubNames(item.optString("secsubNames"));
								list.add(open);
								myListview.setVisibility(View.VISIBLE);
								course_time_linear_fail.setVisibility(View.GONE);
							}
						}
						// Closes the dialog opened by the matching first-load branch in getData;
						// after this, isFirst stays false until the next onResume.
						if(isFirst){
							DialogUtil.dismissDialog();
						}
						isFirst = false;
						if(isLoadMore){
							timeAdapter.addList(list);
						} else {
							timeAdapter.setList(list);
						}
						stopListRefresh();
					}
					
					@Override
					public void onFail() {
						// The dialog is dismissed whether or not isFirst opened it, so a failure
						// always clears a pending progress dialog.
						DialogUtil.dismissDialog();
						if(isLoadMore){
							// Undoes the increment from onLoadMore so the next pull-up asks for
							// the same page again. For example, pageNo 3 fails, drops to 2, and
							// the next pull-up requests 3 again.
							pageNo--;
						}
						stopListRefresh();
					}
					
					// Ends whichever pull gesture started this request, so the header or footer
					// spinner does not keep running after success or failure.
					void stopListRefresh(){
						if(isLoadMore){
							myListview.stopLoadMore();
						}
						else{
							myListview.stopRefresh();
							myListview.setRefreshTime("刚刚");
						}
					}
				});
	}
	
	@Override
	protected void initView() {
		
		// On setup, writes a bundled drawable to ID.png in external storage, but only when no such
		// file exists yet.
		File file = new File(Environment.getExternalStorageDirectory()+"/ID.png");
		if (!file.exists()) {
			Bitmap mBitmap  = BitmapFactory.decodeResource(getResources(), R.drawable.kolaicon);
			ImageUtils.saveBitmapToFile(mBitmap, Environment.getExternalStorageDirectory()+"/ID.png");
		}
	
		course_time_linear_fail = (LinearLayout) layout.findViewById(R.id.course_time_linear_fail);
		myListview = (XListView) layout.findViewById(R.id.course_time_listView);
		// Both gestures start enabled; onOk later turns pull-up off when a short page arrives.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		timeAdapter = new OpeningInfoAdapter(getActivity());
		myListview.setAdapter(timeAdapter);
		
	}

	/**
	 * Each gesture sets the mode and page before getData runs, because the response callbacks read
	 * these fields to decide whether to replace or append rows.
	 */
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
		
		@Override
		public void onLoadMore() {
			isLoadMore =true;
			pageNo++;
			getData();
		}
	};


	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Asks for confirmation before deleting; the course is deleted only when the dialog reports
	 * the string "1".
	 */
	private void getSure(String id, int position){
		ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {
			@Override
			public void getText(String str, int sure) {
				if(str.equals("1")){
					delete(id, position);
				}
			}
		};
		Dialog dialog = new ConfirmDialog(getActivity(), lis, R.style.auth_dialog);
		// Not cancelable, so the dialog can only be closed through its own buttons.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	//删除课程
	private void delete(String id, int position){

		// When there is no network, only a toast is shown and no request or progress dialog
		// starts.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", id);
			HttpUtil.startHttp(app, "http://api.example/app/course/deleteCourse", params, new HttpUtil.HttpCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					// A code of "0" means success, which reloads from page one so the removed
					// course disappears. In both branches the server's msg is shown.
					if(code.equals("0")){
						showToast(msg);
						
						isLoadMore = false;
						pageNo = 1;
						getData();
						
						
					} else {
						showToast(msg);
					}
					// getData runs asynchronously, so this dismiss happens right after the reload
					// is started, not after it finishes.
					DialogUtil.dismissDialog();
				}
				
				@Override
				public void onFail() {
					DialogUtil.dismissDialog();
				}
			});
		}
		
		
	}
	
	//下架
	private void xiajia(String id){

		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", id);
			// Sends state "0" to the same endpoint that shangjia uses with "1"; only the state
			// value differs between the two calls.
			params.put("state", "0");
			HttpUtil.startHttp(app, "http://api.example/app/course/noSaleCourse", params, new HttpUtil.HttpCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					if(code.equals("0")){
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
	
	//上架
	private void shangjia(String id){

		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("state", "1");
			HttpUtil.startHttp(app, "http://api.example/app/course/noSaleCourse", params, new HttpUtil.HttpCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
					String code = obj.optString("code");
					String msg = obj.optString("msg");
					if(code.equals("0")){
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
	
	//修改课程
	private void update(String id){
		Intent intent = new Intent(getActivity(), AddCourseManagementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		// Request code 1 is passed, but onActivityResult reloads on any RESULT_OK result without
		// checking the code.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	//预览
	private void yulan(String id){
		Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		// Preview is opened without expecting a result, so returning from it only reloads through
		// onResume.
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning OK from the edit screen refreshes from page one. Because isFirst is left
		// unchanged, no progress dialog is shown for this reload.
		if(resultCode == Activity.RESULT_OK){
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads page one with the blocking dialog. This includes the first display
		// and each return from a preview or edit screen.
		isFirst = true;
		isLoadMore = false;
		pageNo = 1;
		getData();
	}
	
	
	/**
	 * Builds each course row and, for each row, a popup menu whose entries lead to the sale-state,
	 * edit and delete actions.
	 */
	class OpeningInfoAdapter extends ListItemAdapter<OpeningInfo>{
		
		/**
		 * These two menu adapters are held by the list adapter, not by each row, and are recreated
		 * each time a new row view is inflated. Any row bound later uses the most recently created
		 * pair.
		 */
		SimpleAdapter adapter2 = null;
		SimpleAdapter adapter = null;
		
		public OpeningInfoAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			final OpeningInfo open = (OpeningInfo) myList.get(position);
			if(convertView == null){
				holder = new Holder();
				convertView = View.inflate(context, R.layout.opening_info_item, null);
				holder.opening_image = (ImageView) convertView.findViewById(R.id.opening_image);
				holder.opening_info_item_linear_yulan = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_yulan);
				holder.opening_info_item_linear_share = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_share);
				holder.opening_text_title = (TextView) convertView.findViewById(R.id.opening_text_title);
				holder.opening_text_price = (TextView) convertView.findViewById(R.id.opening_text_price);
				holder.opening_text_sectionandsubject = (TextView) convertView.findViewById(R.id.opening_text_sectionandsubject);
				holder.opening_text_num = (TextView) convertView.findViewById(R.id.opening_num);
				holder.opening_choose = (ImageView) convertView.findViewById(R.id.opening_choose);
				holder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
				holder.opening_text_data = (TextView) convertView.findViewById(R.id.opening_text_data);
				// The popup and its menu list are made once per inflated row view and kept in the
				// Holder, so recycled rows reuse them.
				View view = LayoutInflater.from(context).inflate(R.layout.micro_popview, null);
				adapter =new SimpleAdapter(context, getPopData1(), R.layout.micro_popview_item,new String[] {"text"},new int[] {R.id.poview_text});
				adapter2 =new SimpleAdapter(context, getPopData2(), R.layout.micro_popview_item,new String[] {"text"},new int[] {R.id.poview_text});
				holder.listView = (ListView)view.findViewById(R.id.micro_poview_listview);
				holder.popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg));
				holder.popupWindow.setOutsideTouchable(true);
				holder.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
				holder.popupWindow.update();
				holder.popupWindow.setTouchable(true);
				holder.popupWindow.setFocusable(true);
	
				// Set only at inflation because it refers only to the holder. The other click
				// listeners capture the current course, so they are set again on every bind.
				holder.opening_choose.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						if(holder.popupWindow.isShowing()){
							holder.popupWindow.dismiss();
						}else{
							
							holder.popupWindow.showAsDropDown(holder.opening_choose,0,0);
							
						}
					}
				});
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			if (!StringUtils.isEmpty(open.getUrl())) {
				ImageTools.getImageLoader().displayImage("http://images.example/" + open.getUrl(), holder.opening_image);
			}
			
			// A state of "1" gets the single-entry menu from getPopData2. Any other state,
			// including empty, gets the three-entry menu from getPopData1.
			if (!StringUtils.isEmpty(open.getState()) && open.getState().equals("1")) {
				holder.listView.setAdapter(adapter2);
			} else {
				holder.listView.setAdapter(adapter);
			}

			//预览
			holder.opening_info_item_linear_yulan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					yulan(open.getId());
				}
			});
			
			//分享
			holder.opening_info_item_linear_share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String id = open.getId();
					String name = open.getName();
					SharedUtils.showCourseShare(app, id, name);
				}
			});
			
			
			//上架/下架，编辑，删除
			holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition, long itemId) {
					// Menu positions follow the order in getPopData1: 0 switches the sale state, 1
					// edits and 2 asks to delete. With the one-entry menu, only position 0 can be
					// clicked.
					if(itemPosition == 0){
						// The current state picks the opposite action: "1" calls xiajia (state
						// "0"), and anything else calls shangjia (state "1").
						if (open.getState().equals("1")) {
							xiajia(open.getId());
						} else {
							shangjia(open.getId());
						}
					}
					if(itemPosition == 1){
						update(open.getId());
					}
					if(itemPosition == 2){
						getSure(open.getId(), position);
					}
					// The popup closes after any entry is clicked, including before a delete
					// confirmation dialog appears.
					holder.popupWindow.dismiss();
				}
			});
			
			if (!StringUtils.isEmpty(open.getName())) {
				holder.opening_text_title.setText(open.getName());
			}
			if(!StringUtils.isEmpty(open.getPrice())){
				// A yuan sign is prefixed to the raw price string from the server.
				holder.opening_text_price.setText("¥" + open.getPrice());
			}
			if(!StringUtils.isEmpty(open.getNums())){
				holder.opening_text_num.setText(open.getNums());
			}
			// The enrolment count is written in both cases, falling back to "0" when empty, so a
			// recycled row never keeps another course's count.
			if (StringUtils.isEmpty(open.getNums())) {
				holder.opening_text_num.setText("0");
			}
			if (!StringUtils.isEmpty(open.getData())) {
				holder.opening_text_data.setText(open.getData());
			}
			if(!StringUtils.isEmpty(open.getStarttime()) && !StringUtils.isEmpty(open.getEndtime())){
				// The time range is shown only when both ends are present; the two times are
				// joined with "至".
				holder.tv_course_time.setText(open.getStarttime()+"至"+open.getEndtime());
			}
			if(!StringUtils.isEmpty(open.getSecsubNames())){
				holder.opening_text_sectionandsubject.setText(open.getSecsubNames());
			}
			return convertView;
		}
		
		/**
		 * Caches a row's views along with its own popup and menu list, so later binds skip
		 * findViewById and reuse them.
		 */
		private final class Holder{
			TextView opening_text_title,opening_text_price,opening_text_sectionandsubject,opening_text_num,tv_course_time,opening_text_data;
			ImageView opening_image,opening_choose;
			ListView listView;
			PopupWindow popupWindow;
			LinearLayout opening_info_item_linear_yulan,opening_info_item_linear_share;
		}
		


		/**
		 * Three entries whose order must match the position checks in onItemClick.
		 */
		private List<Map<String, String>> getPopData1(){
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			Map<String, String> map0 = new HashMap<String, String>();
			map0.put("text", "上架");
			dataList.add(map0);
			Map<String, String> map00 = new HashMap<String, String>();
			map00.put("text", "编辑");
			dataList.add(map00);
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("text", "删除");
			dataList.add(map1);
			
			return dataList; 
		}
		/**
		 * A single entry at position 0, used for courses whose state is "1".
		 */
		private List<Map<String, String>> getPopData2(){
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			Map<String, String> map0 = new HashMap<String, String>();
			map0.put("text", "下架");
			dataList.add(map0);
			
			return dataList; 
		}
	}
	

	
}

/*
 * Shows a paged, pull-to-refresh list of coupons for the month two months before the year and
 * month saved in the "TIME" preferences. getData builds the request from getTime's date and the
 * shared pageNo. Its callback fills the adapter, replacing rows on a refresh of page 1 or
 * appending them on load-more, while isFirst decides whether the progress dialog and the
 * empty-list hint are handled. The refresh listener and setUserVisibleHint set isLoadMore and
 * pageNo before each getData call, because the request and the callback both read them. Tapping a
 * row opens the detail screen with the coupon id, and delete posts an id to a separate endpoint
 * and reports the server message.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.DaiJinJuanDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.DaiJinJuanAdapter;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.DaiJinJuan;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDJJOne extends MainFragment {

	private XListView myListview;
	/**
	 * Holds only the most recent page parsed in onOk; the adapter keeps the accumulated rows.
	 */
	private List<DaiJinJuan> list=null;// 数据源
	
	/**
	 * Page number sent to the server, starting at 1; it is raised before a load-more request and
	 * lowered again if that request fails.
	 */
	private int pageNo=1;// 当前页
	/**
	 * Chooses append (true) or replace (false) in onOk, and which XListView animation
	 * stopListRefresh ends.
	 */
	private boolean isLoadMore = false;// 刷新加载

	/**
	 * While true, getData shows the progress dialog and onOk sets the empty-hint visibility; onOk
	 * clears it after the first successful response.
	 */
	boolean isFirst = true;// 加载框
	
	private DaiJinJuanAdapter adapter;

	private int year;
	
	private int month;
	
	private String date;

	/**
	 * Rebuilt on every getData call, so only the latest request's parameters are kept.
	 */
	private RequestParams params;

	private LinearLayout manage_all_linear_fail;//列表为空的提示信息

	@Override
	protected int layoutResId() {
		return R.layout.fragment_djjone;
	}

	/** Loads here when the pager showed this tab before its view was made. */
	@Override
	protected void initData() {
		if (getUserVisibleHint()) {
			getData();
		}
	}
	
	/**
	 * 获取本地保存的时间，并算出两个月前的年月
	 */
	private void getTime(){
		// Both keys must hold integer strings: if either is missing, the default "" makes
		// Integer.parseInt throw NumberFormatException.
		SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("TIME",Context.MODE_PRIVATE);
		String year1=mySharedPreferences.getString("year", "");
		String month1=mySharedPreferences.getString("month", "");
		year=Integer.parseInt(year1);
		month=Integer.parseInt(month1);
		// Steps back two months, wrapping into the previous year, and does not zero-pad the month:
		// for year Y, month 1 gives "(Y-1)-11", month 2 gives "(Y-1)-12" and month 5 gives "Y-3".
		if(month==1){
			date=(year - 1) + "-" + 11;//年+月
		}else if(month==2){
			date=(year - 1) + "-" + 12;//年+月
		}else{
			date=year + "-" + (month-2);//年+月
		}
		
	}

	/**
	 * 加载列表
	 */
	private void getData() {
		// Recomputes the date on each call, so a newly saved month takes effect on the next
		// refresh or page.
		getTime();
		if(isFirst){
			DialogUtil.showProgressDialog(getActivity());
		}

		params = new RequestParams();
		params.put("date", date);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		
		// The callback reads isLoadMore, isFirst and pageNo as they are when the response arrives,
		// not as they were when the request was sent.
		HttpUtil.startHttpList(app,"http://api.example/app/organization/myCoupons", params,
			new HttpUtil.HttpListCallBack() {
				public void onOk(JSONArray ja) {
					// A page with fewer than 10 entries counts as the last one and disables
					// pull-up loading; a page of exactly 10 leaves it on, so one more request that
					// may come back empty can follow.
					if (ja.length() < 10) {
						myListview.setPullLoadEnable(false);
					} else {
						myListview.setPullLoadEnable(true);
					}

					list = new ArrayList<DaiJinJuan>();
					for (int i = 0; i < ja.length(); i++) {
						DaiJinJuan dj = new DaiJinJuan();
						// optString returns "" for absent keys, so a missing field becomes an
						// empty string in the model rather than an error.
						JSONObject json = ja.optJSONObject(i);

						dj.setId(json.optString("id"));
						dj.setStarttime(json.optString("starttime"));
						dj.setEndtime(json.optString("endtime"));
						dj.setUrl(json.optString("vouchers_image"));
						dj.setName(json.optString("theme_name"));
						dj.setInfo(json.optString("use_explain"));
						dj.setPrice(json.optString("money"));
						list.add(dj);
					}
						
					// Only the first load chooses between the list and the empty hint, based on
					// whether the page is empty.
					if (isFirst) {
						DialogUtil.dismissDialog();
						
						if (ja.length() == 0){
							myListview.setVisibility(View.GONE);
							manage_all_linear_fail.setVisibility(View.VISIBLE);// 显示列表为空提示
						}
						
						if (ja.length() > 0){
							myListview.setVisibility(View.VISIBLE);
							manage_all_linear_fail.setVisibility(View.GONE);// 显示正常界面
						}   
					}
					isFirst = false;
					// Appending always shows the list; replacing keeps whatever the hint's
					// visibility already is. For example, if the first load was empty and a later
					// refresh returns 5 rows, those rows go into the adapter while the hint stays
					// shown and the list hidden.
					if (isLoadMore) {
						adapter.addList(list);
						myListview.setVisibility(View.VISIBLE);
						manage_all_linear_fail.setVisibility(View.GONE);// 显示正常界面
					} else {
						adapter.setList(list);
						int visibilityValue = manage_all_linear_fail.getVisibility();
						if ( visibilityValue == View.VISIBLE) {
							myListview.setVisibility(View.GONE);
						} else if ( visibilityValue== View.GONE) {
							myListview.setVisibility(View.VISIBLE);
						}
					}
					stopListRefresh();
				}

				public void onFail() {
					if (isLoadMore) {
						// Undoes onLoadMore's increment so that the next pull-up requests the same
						// page again.
						pageNo -= 1;
					}
					DialogUtil.dismissDialog();
					stopListRefresh();
				};
				// Ends the animation that matches the current mode; a refresh also sets the header
				// time to "刚刚".
				void stopListRefresh() {
					if (isLoadMore) {
						myListview.stopLoadMore();
					} else {
						myListview.stopRefresh();
						myListview.setRefreshTime("刚刚");
					}

				};
			});
	}
	
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			// For example, after pages 1 and 2 have loaded, pageNo becomes 3, and onFail returns
			// it to 2.
			pageNo += 1;
			getData();
		}
	};
	

	@Override
	protected void initView() {
		manage_all_linear_fail=(LinearLayout)layout.findViewById(R.id.djone_linear_fail);
		myListview = (XListView) layout.findViewById(R.id.djone_listView);
		// 设置是否允许发起上拉动作
		myListview.setPullLoadEnable(true);
		// 设置是否允许发起下拉动作
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);

		// DaiJinJuanAdapter provides the setList and addList methods that onOk calls.
		adapter = new DaiJinJuanAdapter(getActivity());
		myListview.setAdapter(adapter);
		
		// 给listview添加事件
		myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gets the row through the parent's adapter and passes only its id to the detail
				// screen, under the key "id".
				DaiJinJuan discip = (DaiJinJuan) parent.getAdapter().getItem(
						position);
				// 跳转到代金券详情页面
				Intent intent = new Intent(getActivity(),DaiJinJuanDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", discip.getId());
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the tab becomes visible, the fragment resets to a first load of page 1, so the
		// dialog and empty-hint logic run again. The pager also calls this before the fragment is
		// added; initData loads it then.
		if (isVisibleToUser && isAdded()) {
			isFirst=true;
			isLoadMore = false;
			pageNo=1;
			getData();
			
		}
	}
	
	/**
	 * A view-holder adapter over management_all_item rows: it inflates a row and looks up its five
	 * views once, then reuses them from the view tag when the row is recycled.
	 */
	class ManagementAllAdapter extends ListItemAdapter<DaiJinJuan> {

		public ManagementAllAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.management_all_item, null);
				holder.management_all_text_name = (TextView) convertView.findViewById(R.id.management_all_text_name);
				holder.management_all_text_mobile = (TextView) convertView.findViewById(R.id.management_all_text_mobile);
				holder.management_all_text_date = (TextView) convertView.findViewById(R.id.management_all_text_date);
				holder.management_all_text_state = (TextView) convertView.findViewById(R.id.management_all_text_state);
				holder.manage_all_delete = (LinearLayout) convertView.findViewById(R.id.manage_all_delete);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			DaiJinJuan juan = myList.get(position);
			
			return convertView;
		}

		class Holder {
			TextView management_all_text_name;// 名称
			TextView management_all_text_mobile;// 电话
			TextView management_all_text_date;// 日期
			TextView management_all_text_state;// 状态
			LinearLayout manage_all_delete;//删除
		}

	}
		
	/**
	 * 删除学生
	 * @param position
	 */
	private void delete(int position,String id) {
		// Returns before the dialog is shown when there is no network, so no dialog is left open.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}

		DialogUtil.showProgressDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("id",id);
		
		HttpUtil.startHttp(app, "http://api.example/app/course/deleteStudent",
			params, new HttpUtil.HttpCallBack() {

			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg=obj.optString("msg");

				// Code "0" and any unrecognised code both show the server message; "-999" opens
				// the login screen instead, without a toast.
				if (code.equals("0")) {
					showToast(msg);
				} else if (code.equals("-999")) {
					Intent toLogin = new Intent(app,LoginActivity.class);
					startActivity(toLogin);
				} else {
					showToast(msg);
				}
				// Runs after every onOk branch, so the dialog closes whatever code comes back.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();

			}
		});
	}
	
}

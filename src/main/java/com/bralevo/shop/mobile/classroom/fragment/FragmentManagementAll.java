/*
 * Lists course registrations page by page from the studentList endpoint in an XListView, and lets
 * each row open a detail screen or be deleted after confirmation. Becoming visible,
 * pull-to-refresh, a successful delete and a return from the detail screen all reset pageNo to 1
 * and call getData, while load-more increments pageNo first. getData's callback parses rows into
 * RegisterManage objects and hands them to the inner ManagementAllAdapter, replacing or appending
 * according to isLoadMore. Each row's click handlers call back into the fragment's intent and
 * getSure methods, so the adapter reuses the fragment's reload path and paging state.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.BaoMingDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.RegisterManage;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentManagementAll extends MainFragment {

	private LinearLayout manage_all_linear_fail;
	private XListView myListview;
	/**
	 * Holds the page parsed by the last response that reached the parsing branch. It is then
	 * passed to the adapter by setList or addList.
	 */
	private List<RegisterManage> list = null;
	private ManagementAllAdapter adapter;
	/**
	 * One-based page index sent as pageNo. Every reload path resets it to 1, and load-more raises
	 * it before requesting.
	 */
	private int pageNo = 1;
	private boolean isLoadMore = false;
	/**
	 * Gates the progress dialog in getData. It is reset to true when the tab becomes visible and
	 * cleared after the first successful response.
	 */
	boolean isFirst = true;

	@Override
	protected int layoutResId() {
		return R.layout.fragment_managementall;
	}

	@Override
	protected void initData() {
	}

	private void getData() {
		if (isFirst)
			DialogUtil.showProgressDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// Logs the full request URL with its encoded parameters for debugging.
		Log.d("获取报名", "https://api.shop.example/app/course/studentList?" + params.toString());
		HttpUtil.startHttpList(app, "https://api.shop.example/app/course/studentList", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {
						// An empty response outside load-more swaps the list for the fail layout,
						// and the last-page check below is skipped.
						if (array.length() == 0 && !isLoadMore) {
							myListview.setVisibility(View.GONE);
							manage_all_linear_fail.setVisibility(View.VISIBLE);
						} else {
							// Rows fewer than 10 mark the last page. For example, 3 rows disables
							// load-more, while 10 rows keeps it on.
							if (array.length() < 10) {
								myListview.setPullLoadEnable(false);
							} else {
								myListview.setPullLoadEnable(true);
							}
							list = new ArrayList<RegisterManage>();
							for (int i = 0; i < array.length(); i++) {
								RegisterManage manage = new RegisterManage();
								JSONObject json = array.optJSONObject(i);
								manage.setId(json.optString("id"));
								manage.setName(json.optString("name"));
								manage.setState(json.optString("state"));
								manage.setCellphone(json
										.optString("cellphone"));
								manage.setCreateTime(json
										.optString("create_time"));
								list.add(manage);
								// The list is made visible again as soon as any row is parsed,
								// which undoes an earlier switch to the fail layout.
								myListview.setVisibility(View.VISIBLE);
								manage_all_linear_fail
										.setVisibility(View.GONE);
							}
						}
						if (isFirst)
							DialogUtil.dismissDialog();
						isFirst = false;
						// Appends for load-more, replaces otherwise. This runs after both branches
						// above, so it also runs after an empty response.
						if (isLoadMore) {
							adapter.addList(list);
						} else {
							adapter.setList(list);
						}
						stopListRefresh();

					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
						// Rolls back the increment made by onLoadMore so the next pull retries the
						// same page. For example, if page 3 fails, pageNo returns to 2 and the
						// next pull asks for 3 again.
						if (isLoadMore)
							pageNo--;
						stopListRefresh();
					}

					// Stops whichever indicator the current gesture started. It is called on both
					// success and failure, so the spinner never stays open after a response.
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
		manage_all_linear_fail = (LinearLayout) layout
				.findViewById(R.id.manage_all_linear_fail);
		myListview = (XListView) layout.findViewById(R.id.manage_all_listView);
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		adapter = new ManagementAllAdapter(getActivity());
		myListview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isFirst = true;
			// Unlike the coupon fragments, this also clears isLoadMore, so the visibility reload
			// always replaces the rows.
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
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
			pageNo++;
			getData();
		}
	};

	/**
	 * Opens a non-cancelable ConfirmDialog. Its callback deletes only when the returned text is
	 * exactly "1", and the number argument is ignored.
	 */
	private void getSure(final int position, final String id) {
		ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {
			@Override
			public void getText(String text, int number) {
				if (text.equals("1"))
					delete(position, id);
			}
		};
		final Dialog dialog = new ConfirmDialog(getActivity(), lis,
				R.style.auth_dialog);
		// With cancelable set to false, the back key cannot dismiss the dialog, so it closes only
		// through its own buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	private void delete(int position, String id) {
		// Checks connectivity before sending anything. When offline, it only shows a toast and no
		// request or dialog is started.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showProgressDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("id", id);
			Log.d("删除报名", "https://api.shop.example/app/course/deleteStudent?" + params.toString());
			HttpUtil.startHttp(app, "https://api.shop.example/app/course/deleteStudent", params,
					new HttpUtil.HttpCallBack() {

						@Override
						public void onOk(JSONObject obj) {
							String code = obj.optString("code");
							String msg = obj.optString("msg");
							// Code "0" reloads page 1 so the deleted row disappears, code "-999"
							// opens LoginActivity, and any other code just shows the server's msg.
							if (code.equals("0")) {
								showToast(msg);
								isLoadMore = false;
								pageNo = 1;
								getData();
							} else if (code.equals("-999")) {
								Intent login = new Intent(app,
										LoginActivity.class);
								startActivity(login);
							} else {
								showToast(msg);
							}
							// Dismissed after every handled code. The getData call above shows no
							// dialog of its own once isFirst is false.
							DialogUtil.dismissDialog();
						}

						@Override
						public void onFail() {
							DialogUtil.dismissDialog();
						}

					});
		}
	}

	private void intent(String id) {
		Intent intent = new Intent(getActivity(), BaoMingDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		intent.putExtras(bundle);
		// Request code 1 starts the detail screen. onActivityResult reloads regardless of which
		// request or result came back.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a started activity resets to page 1 and replaces the list, so changes
		// made on the detail screen are picked up.
		isLoadMore = false;
		pageNo = 1;
		getData();
	}

	/**
	 * Renders one registration per row using the Holder view-holder pattern, reading items from
	 * the backing list inherited from ListItemAdapter.
	 */
	class ManagementAllAdapter extends ListItemAdapter<RegisterManage> {

		public ManagementAllAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Holder holder = null;
			// A new row inflates management_all_item and caches its child views in a Holder tag. A
			// recycled row reads the Holder back instead of calling findViewById again.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.management_all_item, null);

				holder.management_relative = (RelativeLayout) convertView
						.findViewById(R.id.management_relative);
				holder.management_all_text_name = (TextView) convertView
						.findViewById(R.id.management_all_text_name);
				holder.management_all_text_mobile = (TextView) convertView
						.findViewById(R.id.management_all_text_mobile);
				holder.management_all_text_date = (TextView) convertView
						.findViewById(R.id.management_all_text_date);
				holder.management_all_text_state = (TextView) convertView
						.findViewById(R.id.management_all_text_state);
				holder.manage_all_delete = (LinearLayout) convertView
						.findViewById(R.id.manage_all_delete);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final RegisterManage open = myList.get(position);
			// Click listeners are rebound on every call because a recycled view may have shown a
			// different item before.
			holder.management_relative
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							intent(open.getId());
						}
					});

			holder.manage_all_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getSure(position, open.getId());
				}
			});

			// Each text field is set only when its value is non-empty. The state is passed through
			// StringUtils.baoMing before display rather than shown as received.
			if (!StringUtils.isEmpty(open.getName())) {
				holder.management_all_text_name.setText(open.getName());
			}
			if (!StringUtils.isEmpty(open.getCellphone())) {
				holder.management_all_text_mobile.setText(open.getCellphone());
			}
			if (!StringUtils.isEmpty(open.getState())) {
				holder.management_all_text_state.setText(StringUtils
						.baoMing(open.getState()));
			}
			if (!StringUtils.isEmpty(open.getCreateTime())) {
				holder.management_all_text_date.setText(open.getCreateTime());
			}
			return convertView;
		}

		class Holder {
			RelativeLayout management_relative;
			TextView management_all_text_name;
			TextView management_all_text_mobile;
			TextView management_all_text_date;
			TextView management_all_text_state;
			LinearLayout manage_all_delete;
		}
	}

}

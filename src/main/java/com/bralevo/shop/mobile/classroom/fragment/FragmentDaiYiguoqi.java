/*
 * Lists a second coupon tab from the same mycoupons endpoint, this time requested with type "3",
 * in a pull-to-refresh and load-more XListView. Showing the tab or pulling down resets pageNo to
 * 1, and pulling up increments it; both then call getData. The response callback maps each JSON
 * object to a MyDaiJinJuanBean and either sets or appends the adapter list, according to
 * isLoadMore. An empty first page shows the dai_yiguoqi_linear placeholder instead of the list.
 * Tapping a row opens MyDaiJinJuanDetailsActivity with the coupon's id.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.MyDaiJinJuanDetailsActivity;
import com.bralevo.shop.mobile.classroom.adapter.DjjAdapter;
import com.bralevo.shop.mobile.classroom.model.MyDaiJinJuanBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDaiYiguoqi extends MainFragment {

	private LinearLayout dai_yiguoqi_linear;
	private XListView myListview;
	private DjjAdapter adapter;
	/**
	 * Holds only the most recently parsed page. It is replaced on each response that reaches the
	 * parsing branch.
	 */
	private List<MyDaiJinJuanBean> list = null;
	/**
	 * One-based page index. It is reset to 1 by visibility and refresh, and incremented by
	 * load-more before getData runs.
	 */
	private int pageNo = 1;
	/**
	 * Chooses between adapter.addList and adapter.setList, and between stopLoadMore and
	 * stopRefresh, when a response arrives.
	 */
	private boolean isLoadMore = false;
	/**
	 * Besides marking the first open, it gates the progress dialog and the empty placeholder in
	 * getData. It is set back to true whenever the tab becomes visible.
	 */
	boolean isFirst = true;// 是否是第一次打开该fragment

	@Override
	protected int layoutResId() {
		return R.layout.fragment_dai_yiguoqi;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		dai_yiguoqi_linear = (LinearLayout) layout
				.findViewById(R.id.dai_yiguoqi_linear);
		myListview = (XListView) layout.findViewById(R.id.dai_yiguoqi_listview);
		// Load-more is enabled up front and switched off in onOk when a page returns fewer than 10
		// rows.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		adapter = new DjjAdapter(getActivity());
		myListview.setAdapter(adapter);
		myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked bean is fetched through the adapter attached to parent, and its id
				// is the only value passed on, under the key "id".
				MyDaiJinJuanBean discip = (MyDaiJinJuanBean) ((Adapter) parent
						.getAdapter()).getItem(position);
				Intent intent = new Intent(getActivity(),
						MyDaiJinJuanDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", discip.getId());
				intent.putExtras(bundle);
				startActivity(intent);
				// Has to follow startActivity directly for the slide-in transition to apply to
				// this launch.
				getActivity().overridePendingTransition(
						R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fires on each switch to this tab, so page 1 is refetched and the dialog shown every time
		// the tab is reselected.
		if (isVisibleToUser) {
			isFirst = true;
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
			// pageNo is raised before the request. For example, with page 3 loaded, this pull
			// requests page 4.
			pageNo++;
			getData();
		}
	};

	private void getData() {
		if (isFirst)
			DialogUtil.showProgressDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The type value "3" is what separates this tab's request from FragmentDaiYiShiyong, which
		// sends "2".
		params.put("type", "3");
		HttpUtil.startHttpList(getActivity(), "https://api.shop.example/app/parent/mycoupons", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {
						// Fewer than 10 rows marks the last page. For example, 4 rows hides
						// load-more, while 10 rows leaves it available.
						if (array.length() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}
						// An empty response shows the placeholder only on a first load. Later
						// empty pages fall to the else branch and append nothing.
						if (array.length() == 0 && isFirst) {
							myListview.setVisibility(View.GONE);
							dai_yiguoqi_linear.setVisibility(View.VISIBLE);
						} else {
							list = new ArrayList<MyDaiJinJuanBean>();
							for (int i = 0; i < array.length(); i++) {
								MyDaiJinJuanBean dj = new MyDaiJinJuanBean();
								JSONObject json = array.optJSONObject(i);
								dj.setState(json.optString("is_use"));
								dj.setId(json.optString("id"));
								dj.setTimeOut(json.optString("is_timeout"));
								dj.setName(json.optString("theme_name"));
								dj.setExplain(json.optString("use_explain"));
								dj.setUrl(json.optString("vouchers_image"));
								dj.setStarttime(json.optString("starttime"));
								dj.setEndtime(json.optString("endtime"));
								dj.setPrice(json.optString("money"));
								list.add(dj);
							}
							myListview.setVisibility(View.VISIBLE);
							dai_yiguoqi_linear.setVisibility(View.GONE);
							if (isLoadMore) {
								adapter.addList(list);
							} else {
								adapter.setList(list);
							}
							stopListRefresh();
						}
						// Dismisses the dialog only when this request showed it. Setting isFirst
						// to false stops later pages from opening it.
						if (isFirst)
							DialogUtil.dismissDialog();
						isFirst = false;
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}

					// Stops the footer after a load-more, or the header after a refresh, and sets
					// the header's last-refresh label only in the refresh case.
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

}

/*
 * Shows one tab of coupons from the mycoupons endpoint, requested with type "2", in an XListView
 * that supports pull-to-refresh and pull-to-load-more. Becoming visible or refreshing resets
 * pageNo to 1, load-more increments it, and each path calls getData. The getData callback turns
 * each JSON row into a MyDaiJinJuanBean and either replaces or appends the adapter contents,
 * depending on isLoadMore. isFirst controls the progress dialog and the empty placeholder. Tapping
 * a row opens MyDaiJinJuanDetailsActivity with that coupon's id.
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

public class FragmentDaiYiShiyong extends MainFragment {

	private LinearLayout dai_yishiyong_linear;
	private XListView myListview;
	private DjjAdapter adapter;
	/**
	 * Rebuilt on each non-empty or later response, so it holds only the page just received, which
	 * is then set into or appended to the adapter.
	 */
	private List<MyDaiJinJuanBean> list = null;
	/**
	 * Page index sent to the server, starting at 1. Refresh and becoming visible reset it to 1,
	 * and load-more raises it before the request goes out.
	 */
	private int pageNo = 1;
	/**
	 * Read in the response handler to choose between appending and replacing adapter rows, and to
	 * decide which XListView indicator to stop.
	 */
	private boolean isLoadMore = false;
	/**
	 * Also decides whether getData shows and dismisses the progress dialog and whether an empty
	 * result shows the placeholder. It is cleared after the first successful response.
	 */
	boolean isFirst = true;// 是否是第一次打开该fragment

	@Override
	protected int layoutResId() {
		return R.layout.fragment_dai_yishiyong;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		dai_yishiyong_linear = (LinearLayout) layout
				.findViewById(R.id.dai_yishiyong_linear);
		myListview = (XListView) layout
				.findViewById(R.id.dai_yishiyong_listview);
		// Load-more starts enabled. onOk turns it off once a page comes back with fewer than 10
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
				// Looks the bean up through the adapter attached to parent and passes only its id,
				// under the key "id", to the details screen.
				MyDaiJinJuanBean discip = (MyDaiJinJuanBean) ((Adapter) parent
						.getAdapter()).getItem(position);
				Intent intent = new Intent(getActivity(),
						MyDaiJinJuanDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", discip.getId());
				intent.putExtras(bundle);
				startActivity(intent);
				// Called straight after startActivity so the slide animation applies to that
				// launch.
				getActivity().overridePendingTransition(
						R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs every time the tab becomes visible, so switching back refetches page 1 and shows
		// the progress dialog again.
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
			// Incremented before the request. For example, after pages 1 and 2 are loaded, the
			// next pull asks for page 3.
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
		// This type value is the only request parameter that differs from FragmentDaiYiguoqi,
		// which sends "3" to the same endpoint.
		params.put("type", "2");
		HttpUtil.startHttpList(getActivity(), "https://api.shop.example/app/parent/mycoupons", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {
						// A page shorter than 10 rows is treated as the last one. For example, 7
						// rows disables load-more, while 10 rows keeps it enabled.
						if (array.length() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}
						// Only an empty first response swaps in the placeholder. An empty later
						// page goes through the else branch and adds no rows.
						if (array.length() == 0 && isFirst) {
							myListview.setVisibility(View.GONE);
							dai_yishiyong_linear.setVisibility(View.VISIBLE);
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
							dai_yishiyong_linear.setVisibility(View.GONE);
							if (isLoadMore) {
								adapter.addList(list);
							} else {
								adapter.setList(list);
							}
							stopListRefresh();
						}
						// The dialog is shown only while isFirst is set, so it is dismissed only
						// then. Clearing isFirst afterwards keeps later pages from showing it.
						if (isFirst)
							DialogUtil.dismissDialog();
						isFirst = false;
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}

					// Ends whichever pull gesture started this request, and stamps the header's
					// refresh time only after a refresh.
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

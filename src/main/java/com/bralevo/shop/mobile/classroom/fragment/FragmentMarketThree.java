/*
 * Shows a paged, pull-to-refresh list of services the user has bought, fetched from a server
 * endpoint along with the device's latitude and longitude. Each entry is drawn either as a package
 * card or as a custom-service card, with a promotion button whose label and color follow the
 * service state and its validity dates. getData sends pageNo and the inherited pageSize, maps each
 * returned entry to a Market, and then either replaces or appends the adapter rows depending on
 * isLoadMore. Pull-to-refresh, becoming visible and an OK result from the promotion screen all
 * reset pageNo to 1 and isLoadMore to false before calling getData. Load-more increments pageNo
 * and decrements it again on failure.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.Constant;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.MarketDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.TuiGuangActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.CopyOfAllListResp;
import com.bralevo.shop.mobile.classroom.model.CopyOfAllServicelist;
import com.bralevo.shop.mobile.classroom.model.DaiJinJuan;
import com.bralevo.shop.mobile.classroom.model.Market;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DateLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 考拉市场--已购服务列表
 */
public class FragmentMarketThree extends MainFragment {

	/**
	 * Empty-state panel. It replaces the list only when the very first successful load returns no
	 * entries.
	 */
	private LinearLayout manage_all_linear_fail;
	private XListView myListview;
	private MarketAdapter adapter;
	/**
	 * Rows built from the latest response. It is rebuilt on every non-empty response, so it only
	 * ever holds one page, never the accumulated list.
	 */
	private List<Market> list = null;
	/**
	 * One-based page index sent to the server. Load-more raises it and every reset path sets it
	 * back to 1.
	 */
	private int pageNo = 1;
	/**
	 * True while the pending request is a load-more. Then a response appends rows, the footer
	 * rather than the header stops, and a failure rolls pageNo back.
	 */
	private boolean isLoadMore = false;
	/**
	 * Stays true until the first successful response. While true, requests show a blocking
	 * progress dialog and an empty result shows the empty-state panel.
	 */
	boolean isFirst = true;
	/**
	 * Today's date as a yyyy-MM-dd string. The adapter compares it against each service's begin
	 * and end dates through DateLinUtils.date1BeforeDate2.
	 */
	private String myToday;

	@Override
	protected int layoutResId() {
		return R.layout.fragment_market_three;
	}

	@Override
	protected void initData() {
		Date mydate = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// Computed once per initData call, so the adapter judges expiry against this value rather
		// than the clock at the moment a row is bound.
		myToday = fmt.format(mydate);
	}

	/**
	 * Requests the page in pageNo and feeds the result into the adapter. Whether rows are replaced
	 * or appended, and which list animation stops, is decided by isLoadMore at callback time.
	 */
	private void getData() {
		if (isFirst) {
			DialogUtil.showProgressDialog(getActivity());
		}
		RequestParams requestParams = new RequestParams();
		// Latitude goes under the key "y" and longitude under "x".
		requestParams.put("y", MyApplication.getInstance().getMyLocation()
				.getLatitude());
		requestParams.put("x", MyApplication.getInstance().getMyLocation()
				.getLongitude());
		requestParams.put("pageNo", pageNo);
		requestParams.put("pageSize", pageSize);
		HttpUtil.startHttpList1(app,
				"http://api.classroom.example/app/organization/servicesBuyed", requestParams,
				new HttpUtil.HttpListCallBack1() {
					@Override
					public void onOk1(String desc) {
						CopyOfAllListResp allListResp = new Gson().fromJson(
								desc, CopyOfAllListResp.class);
						List<CopyOfAllServicelist> array = allListResp.servicelist;
						// Any response with fewer than 10 entries is treated as the last page and
						// turns pull-up loading off. For example, 7 entries disables it while 10
						// keeps it on.
						if (array.size() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}
						// The empty panel appears only on the first load. Later empty responses
						// take the else branch with an empty list, so a refresh clears the adapter
						// and a load-more appends nothing.
						if (0 == array.size() && isFirst) {
							myListview.setVisibility(View.GONE);
							manage_all_linear_fail.setVisibility(View.VISIBLE);
						} else {
							myListview.setVisibility(View.VISIBLE);
							manage_all_linear_fail.setVisibility(View.GONE);
							// A new list is built here so that addList receives only this page's
							// rows.
							list = new ArrayList<Market>();
							for (CopyOfAllServicelist listdata : array) {
								Market mk = new Market();
								mk.setId(listdata.id);
								mk.setName(listdata.title);
								mk.setContent(listdata.content);
								mk.setBegintime(listdata.begintime);
								mk.setEndtime(listdata.endtime);
								mk.setParentNum(listdata.parentNum);
								mk.setCreatTime(listdata.create_time);
								mk.setImage(listdata.image);
								mk.setType(listdata.type);
								// Response field names differ from the model setters: tuiguanNum
								// feeds TuiguangNum and create_time feeds CreatTime.
								mk.setTuiguangNum(listdata.tuiguanNum);
								mk.setPrice(listdata.price);
								mk.setPrice2(listdata.price2);
								mk.setServiceState(listdata.serviceState);
								mk.setRule(listdata.rule);
								list.add(mk);
							}
							if (isLoadMore) {
								adapter.addList(list);
							} else {
								adapter.setList(list);
							}
							stopListRefresh();
						}
						if (isFirst) {
							DialogUtil.dismissDialog();
						}
						// From here on, reloads run without the progress dialog and never switch
						// to the empty panel.
						isFirst = false;
					}

					@Override
					public void onFail() {
						// The dialog is dismissed on failure even when none was shown.
						DialogUtil.dismissDialog();
						stopListRefresh();
						if (isLoadMore) {
							// Undoes the increment made in onLoadMore, so the next pull asks for
							// the same page again. For example, if page 3 fails, pageNo drops back
							// to 2 and the next pull requests 3.
							pageNo--;
						}
					}

					// Ends the footer animation for a load-more. Otherwise it ends the header
					// animation and labels the refresh time "刚刚".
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
				.findViewById(R.id.market_three_linear_fail);

		myListview = (XListView) layout.findViewById(R.id.market_three_listView);
		// Both pull directions start enabled. Pull-up is switched off later once a short page
		// arrives.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		adapter = new MarketAdapter(getActivity());
		myListview.setAdapter(adapter);
		// The pager makes its first page visible before attaching it: that page loads here.
		if (getUserVisibleHint()) {
			getData();
		}
		myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Market mk = (Market) parent.getAdapter().getItem(position);
				// Only package-type entries (type "1") open the details screen. Taps on other
				// entries do nothing.
				if(mk.getType().equals("1")){
				Intent intent = new Intent(getActivity(),
						MarketDetailsActivity.class);

				Bundle bundle = new Bundle();
				// The fixed value "3" is sent as the type extra instead of the item's own type.
				bundle.putString("type", "3");
				bundle.putString("id", mk.getId());
				bundle.putString("name", mk.getName());
				bundle.putString("image", mk.getImage());
				// The price extras cross over. The "price" key receives getPrice2() and the
				// "price2" key receives getPrice().
				bundle.putString("price", mk.getPrice2());
				bundle.putString("price2", mk.getPrice());
				bundle.putString("content", mk.getContent());
				bundle.putString("beginTime", mk.getBegintime());
				bundle.putString("endTime", mk.getEndtime());
				bundle.putString("parentNum", mk.getParentNum());
				bundle.putString("serviceState", mk.getServiceState());
				bundle.putString("rule", mk.getRule());
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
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
		// The isAdded() check skips calls made before the fragment is attached. initView then
		// loads the page itself when getUserVisibleHint() is already true. Each later switch to
		// this page reloads from page 1.
		if (isVisibleToUser && isAdded()) {
			pageNo = 1;
			isLoadMore = false;
			getData();
		}
	}

	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Refresh always restarts at page 1 and replaces the adapter contents.
			isLoadMore = false;
			pageNo = 1;
			getData();
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			// pageNo is incremented before the request. onFail reverses the increment if the
			// request fails.
			pageNo++;
			getData();
		}
	};

	/**
	 * 删除
	 */
	private void delete(int position, String id) {
		// Without connectivity it shows a toast and sends nothing. On code "0" it reloads through
		// getData with pageNo and isLoadMore left as they are, and on "-999" it opens the login
		// screen.
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		DialogUtil.showProgressDialog(getActivity());
		RequestParams requestParams = new RequestParams();
		requestParams.put("id", id);
		HttpUtil.startHttp(app,
				"http://api.classroom.example/app/course/deleteStudent", requestParams, new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// optString returns an empty string for a missing key. A response without
						// a code therefore falls through to the generic toast branch.
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							showToast(msg);
							getData();
						} else if (code.equals("-999")) {// 未登录
							Intent login = new Intent(app, LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						// Reached after every branch, so the progress dialog closes whether the
						// result is success, a login redirect or an error.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}

				});

	}

	/**
	 * 立即推广
	 */
	private void tuiguang(String id, String num) {
		Intent intent = new Intent(getActivity(), TuiGuangActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("num", num);
		intent.putExtras(bundle);
		// Started for a result so that onActivityResult can reload the list once the promotion
		// screen returns RESULT_OK.
		startActivityForResult(intent, Constant.MAIN01_GO_TUIGUANG);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for the promotion request triggers a reload from page 1. Other request
		// codes and cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constant.MAIN01_GO_TUIGUANG:
				pageNo = 1;
				isLoadMore = false;
				getData();
				break;

			default:
				break;
			}
		}
	}



	/**
	 * View-holder adapter for DaiJinJuan rows. It inflates management_all_item once per new row,
	 * stores the looked-up views in a Holder tag, and reuses that Holder when a row is recycled.
	 */
	class ManagementAllAdapter extends ListItemAdapter<DaiJinJuan> {

		public ManagementAllAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.management_all_item, null);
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
			final DaiJinJuan juan = myList.get(position);

			return convertView;
		}

		class Holder {

			TextView management_all_text_mobile;
			TextView management_all_text_name;
			TextView management_all_text_state;
			TextView management_all_text_date;

			LinearLayout manage_all_delete;

		}

	}

	/**
	 * Binds Market rows using one layout that holds both card groups. Type "1" shows market_taocan
	 * and hides market_zidingyi, and every other type does the reverse. This keeps a recycled row
	 * from showing both groups.
	 */
	class MarketAdapter extends ListItemAdapter<Market> {

		public MarketAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Holder holder;
			// A new row inflates the layout and caches every view in a Holder. A recycled row
			// reads the Holder back from its tag, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.adapter_market_two, null);

				holder.market_taocan = (LinearLayout) convertView
						.findViewById(R.id.market_taocan);
				holder.mk_adapter_tv1_two = (TextView) convertView
						.findViewById(R.id.mk_adapter_tv1_two);
				holder.market_image_icon_two = (ImageView) convertView
						.findViewById(R.id.market_image_icon_two);
				holder.market_text_title_two = (TextView) convertView
						.findViewById(R.id.market_text_title_two);
				holder.market_text_content_two = (TextView) convertView
						.findViewById(R.id.market_text_content_two);
				holder.market_text_time_two = (TextView) convertView
						.findViewById(R.id.market_text_time_two);
				holder.market_text_creattime = (TextView) convertView
						.findViewById(R.id.market_text_creattime);

				holder.pay_tv_title = (TextView) convertView
						.findViewById(R.id.pay_tv_title);
				holder.market_zidingyi = (LinearLayout) convertView
						.findViewById(R.id.market_zidingyi);
				holder.pay_tv_tuiguang_two = (TextView) convertView
						.findViewById(R.id.pay_tv_tuiguang_two);
				holder.pay_tv_num_two = (TextView) convertView
						.findViewById(R.id.pay_tv_num_two);
				holder.pay_tv_time_two = (TextView) convertView
						.findViewById(R.id.pay_tv_time_two);
				holder.pay_tv_price_two = (TextView) convertView
						.findViewById(R.id.pay_tv_price_two);
				holder.pay_tv_creattime = (TextView) convertView
						.findViewById(R.id.pay_tv_creattime);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final Market mk = myList.get(position);

			// Button mapping: "0" means promotable or expired depending on the end date, "1" shows
			// "推广完成", "2" shows "审核中", and any other non-empty value shows "审核通过". Only state "0"
			// with an end date not before today produces a green, clickable button.
			final String serviceState = mk.getServiceState();
			if ("1".equals(mk.getType())) {
				holder.market_taocan.setVisibility(View.VISIBLE);
				holder.market_zidingyi.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(serviceState)) {
					if ("0".equals(serviceState)) {
						// The service is expired when its end date falls before myToday. It then
						// gets a gray, non-clickable "已过期" badge.
						if (DateLinUtils.date1BeforeDate2(mk.getEndtime(),
								myToday)) {
							holder.mk_adapter_tv1_two.setText("已过期");
							holder.mk_adapter_tv1_two.setClickable(false);
							holder.mk_adapter_tv1_two
									.setBackground(getResources().getDrawable(
											R.drawable.linear_gray_corner));
						} else {
							holder.mk_adapter_tv1_two.setText("立即推广");
							holder.mk_adapter_tv1_two.setClickable(true);
							holder.mk_adapter_tv1_two
									.setBackground(getResources().getDrawable(
											R.drawable.linear_green_corner));
							holder.mk_adapter_tv1_two
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// The begin date is checked only at tap time. A
											// service that has not started yet still shows a green
											// button, but tapping it shows "未到有效期" instead of
											// opening the promotion screen.
											if (DateLinUtils
													.date1BeforeDate2(myToday,
															mk.getBegintime())) {
												showToast("未到有效期");
											} else {
												tuiguang(mk.getId(),
														mk.getParentNum());
											}
										}
									});
						}

					} else if ("1".equals(serviceState)) {
						holder.mk_adapter_tv1_two.setText("推广完成");
						holder.mk_adapter_tv1_two.setClickable(false);
						holder.mk_adapter_tv1_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					} else if ("2".equals(serviceState)) {
						holder.mk_adapter_tv1_two.setText("审核中");
						holder.mk_adapter_tv1_two.setClickable(false);
						holder.mk_adapter_tv1_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					} else {
						holder.mk_adapter_tv1_two.setText("审核通过");
						holder.mk_adapter_tv1_two.setClickable(false);
						holder.mk_adapter_tv1_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					}

				}

				// Empty fields are set to an empty string explicitly so that a recycled row does
				// not keep the previous item's text.
				if (!StringUtils.isEmpty(mk.getName())) {
					holder.market_text_title_two.setText(mk.getName());
				} else {
					holder.market_text_title_two.setText("");
				}

				if (!StringUtils.isEmpty(mk.getContent())) {
					holder.market_text_content_two.setText(mk.getContent());
				} else {
					holder.market_text_content_two.setText("");
				}
				// The validity line is shown only when both dates are present. If either one is
				// empty, the line is blanked.
				if (!StringUtils.isEmpty(mk.getBegintime())
						&& !StringUtils.isEmpty(mk.getEndtime())) {
					holder.market_text_time_two.setText("有效期："
							+ mk.getBegintime() + "至" + mk.getEndtime());
				} else {
					holder.market_text_time_two.setText("");
				}
				if (!StringUtils.isEmpty(mk.getCreatTime())) {
					holder.market_text_creattime.setText("购买时间： "
							+ mk.getCreatTime());
				} else {
					holder.market_text_creattime.setText("");
				}
				if (!StringUtils.isEmpty(mk.getImage())) {
					// The stored image path is appended to a fixed image host base. When no path
					// exists, a null URI is still passed to the loader for this view instead of
					// leaving the view untouched.
					ImageTools.getImageLoader().displayImage(
							"http://cdn.classroom.example/" + mk.getImage(),
							holder.market_image_icon_two);
				} else {
					ImageTools.getImageLoader().displayImage(null, holder.market_image_icon_two);
				}
			} else {
				// The custom-service branch repeats the same state-to-button mapping on
				// pay_tv_tuiguang_two, with the same expiry check and tap-time begin-date check.
				holder.market_taocan.setVisibility(View.GONE);
				holder.market_zidingyi.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(serviceState)) {
					if ("0".equals(serviceState)) {
						if (DateLinUtils.date1BeforeDate2(mk.getEndtime(),
								myToday)) {
							holder.pay_tv_tuiguang_two.setText("已过期");
							holder.pay_tv_tuiguang_two.setClickable(false);
							holder.pay_tv_tuiguang_two
									.setBackground(getResources().getDrawable(
											R.drawable.linear_gray_corner));
						} else {
							holder.pay_tv_tuiguang_two.setText("立即推广");
							holder.pay_tv_tuiguang_two.setClickable(true);
							holder.pay_tv_tuiguang_two
									.setBackground(getResources().getDrawable(
											R.drawable.linear_green_corner));
							holder.pay_tv_tuiguang_two
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (DateLinUtils
													.date1BeforeDate2(myToday,
															mk.getBegintime())) {
												showToast("未到有效期");
											} else {
												tuiguang(mk.getId(),
														mk.getParentNum());
											}
										}
									});
						}
					} else if ("1".equals(serviceState)) {
						holder.pay_tv_tuiguang_two.setText("推广完成");
						holder.pay_tv_tuiguang_two.setClickable(false);
						holder.pay_tv_tuiguang_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					} else if ("2".equals(serviceState)) {
						holder.pay_tv_tuiguang_two.setText("审核中");
						holder.pay_tv_tuiguang_two.setClickable(false);
						holder.pay_tv_tuiguang_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					} else {
						holder.pay_tv_tuiguang_two.setText("审核通过");
						holder.pay_tv_tuiguang_two.setClickable(false);
						holder.pay_tv_tuiguang_two
								.setBackground(getResources().getDrawable(
										R.drawable.linear_gray_corner));
					}
				}
				if (!StringUtils.isEmpty(mk.getName())) {
					holder.pay_tv_title.setText(mk.getName());
				} else {
					holder.pay_tv_title.setText("");
				}
				// The promotion count is shown as the raw string, with no label or formatting.
				if (!StringUtils.isEmpty(mk.getTuiguangNum())) {
					holder.pay_tv_num_two.setText(mk.getTuiguangNum());
				} else {
					holder.pay_tv_num_two.setText("");
				}
				if (!StringUtils.isEmpty(mk.getBegintime())
						&& !StringUtils.isEmpty(mk.getEndtime())) {
					// Same date pair as the package card, but without the "有效期：" prefix.
					holder.pay_tv_time_two.setText(mk.getBegintime() + "至"
							+ mk.getEndtime());
				} else {
					holder.pay_tv_time_two.setText("");
				}
				if (!StringUtils.isEmpty(mk.getPrice())) {
					// This card shows getPrice(), prefixed with "¥". The details screen receives
					// that same value under the "price2" key.
					holder.pay_tv_price_two.setText("¥" + mk.getPrice());
				} else {
					holder.pay_tv_price_two.setText("");
				}
				if (!StringUtils.isEmpty(mk.getCreatTime())) {
					holder.pay_tv_creattime.setText("购买时间： "
							+ mk.getCreatTime());
				} else {
					holder.pay_tv_creattime.setText("");
				}
			}

			return convertView;
		}

		/**
		 * Holds the views of both card groups, because every row inflates adapter_market_two and
		 * toggles between the groups instead of using separate layouts.
		 */
		class Holder {

			ImageView market_image_icon_two;
			TextView mk_adapter_tv1_two;
			TextView market_text_title_two;
			TextView market_text_content_two;
			TextView market_text_time_two;

			TextView market_text_creattime;

			TextView pay_tv_title;
			TextView pay_tv_tuiguang_two;
			TextView pay_tv_num_two;

			LinearLayout market_zidingyi;
			TextView pay_tv_time_two;

			TextView pay_tv_price_two;
			TextView pay_tv_creattime;

			LinearLayout market_taocan;

		}

	}

}

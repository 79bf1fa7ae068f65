/*
 * Shows a paged list of services near the device's stored location and lets each row open a
 * details screen or a price-choosing screen. A refresh (pull, or the fragment becoming visible)
 * asks for page 1 and replaces the adapter's rows, while load-more advances pageNo and appends.
 * The pull listener, the visibility hook and the network callback all share pageNo, isLoadMore and
 * isFirst, so each sets the mode and page before calling getData. The callback reads those same
 * fields to pick append or replace and to decide whether to show the empty-list view.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ChoosePriceActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.MarketDetailsActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.AllListResp;
import com.bralevo.shop.mobile.classroom.model.AllServicelist;
import com.bralevo.shop.mobile.classroom.model.DaiJinJuan;
import com.bralevo.shop.mobile.classroom.model.Market;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentMarketOne extends MainFragment {
	/**
	 * One-based page number sent to the server; load-more raises it before the request, and a
	 * failed load-more lowers it again so the same page is asked for next time.
	 */
	private int pageNo = 1;
	/**
	 * Chooses append versus replace when a response arrives and which list animation
	 * stopListRefresh ends; each caller of getData sets it first.
	 */
	private boolean isLoadMore = false;
	/**
	 * True until the first successful response; it controls the progress dialog and is the only
	 * case in which an empty result shows the empty-list view.
	 */
	boolean isFirst = true;
	private XListView myListview;
	private LinearLayout manage_all_linear_fail;	//列表为空时显示的UI
	private MarketAdapter adapter;
	private List<Market> listMarket;
	@Override
	protected int layoutResId() {
		return R.layout.fragment_market_one;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Posts latitude as y, longitude as x, pageNo and pageSize, then turns each returned service
	 * into a Market row; the outcome depends on pageNo and isLoadMore at call time.
	 */
	private void getData() {
		if (isFirst) {
			DialogUtil.showProgressDialog(getActivity());
		}
		RequestParams params = new RequestParams();
		params.put("y", MyApplication.getInstance().getMyLocation().getLatitude());
		params.put("x", MyApplication.getInstance().getMyLocation().getLongitude());
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpUtil.startHttpList1(app, "http://v.market.example/app/organization/services",
				params, new HttpUtil.HttpListCallBack1() {

					@Override
					public void onOk1(String data) {
						AllListResp allListResp = new Gson().fromJson(data, AllListResp.class);
						List<AllServicelist> array = allListResp.servicelist;
						// A short page is taken as the last one and switches load-more off, e.g. 7
						// items disables it and 10 or more keeps it on; the bound is the literal
						// 10.
						if (array.size() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}
						// After the first response an empty page still takes this branch, so a
						// later refresh returning 0 items leaves an empty visible list instead of
						// the empty-list view.
						if (array.size() != 0 || isFirst==false) {
							myListview.setVisibility(View.VISIBLE);
							manage_all_linear_fail.setVisibility(View.GONE);
							// Built fresh per response so addList or setList receives only this
							// page's items.
							listMarket = new ArrayList<Market>();
							for (AllServicelist list:array) {
								Market mk = new Market();
								mk.setId(list.id);
								mk.setImage(list.image);
								mk.setPrice(list.price);
								mk.setPrice2(list.price2);
								mk.setName(list.title);
								mk.setContent(list.content);
								mk.setBegintime(list.begintime);
								mk.setEndtime(list.endtime);
								mk.setRule(list.rule);
								listMarket.add(mk);
							}
							// Load-more keeps earlier pages and appends; refresh discards them and
							// shows only page 1.
							if (isLoadMore) {
								adapter.addList(listMarket);
							} else {
								adapter.setList(listMarket);
							}
							stopListRefresh();
						} else {
							myListview.setVisibility(View.GONE);
							manage_all_linear_fail.setVisibility(View.VISIBLE);
						}
						// Pairs with the dialog shown at the top of getData, which is likewise
						// shown only on the first load.
						if (isFirst) {
							DialogUtil.dismissDialog();
						}
						isFirst = false;
					}

					@Override
					public void onFail() {

						// Example: pageNo 3 fails and becomes 2, so the next onLoadMore requests 3
						// again; a failed refresh leaves pageNo at 1.
						if (isLoadMore) {
							pageNo--;
						}
						stopListRefresh();
						DialogUtil.dismissDialog();
					}

					// Ends the footer spinner for load-more, or the header spinner for refresh and
					// stamps its time, matching whichever gesture started the request.
					void stopListRefresh() {
						//ListView停止刷新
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
		// Connects the list to the pull listener and adapter before any data arrives, so the first
		// response has a list and adapter to fill.
		manage_all_linear_fail = (LinearLayout) layout.findViewById(R.id.market_linear_fail);
		//全部
        myListview= (XListView) layout.findViewById(R.id.market_listView);
        //设置可以刷新，不设置不可以刷新
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);
        myListview.setXListViewListener(mIXListViewListener);
        adapter = new MarketAdapter(getActivity());
		myListview.setAdapter(adapter);
        // The pager makes its first page visible before attaching it: that page loads here.
        if (getUserVisibleHint()) {
            getData();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * Both callbacks set the mode and page before getData, because the shared callback reads them
     * when the response comes back.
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
            isLoadMore = true;
            pageNo++;
            getData();
        }
    };

    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches each time the attached fragment becomes visible, reloading page 1 in replace
		// mode.
		if (isVisibleToUser && isAdded()) {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}
	}

    /**
     * 删除
     */
    private void delete(int position, String id) {

        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showProgressDialog(getActivity());
            RequestParams params = new RequestParams();
            params.put("id", id);
            HttpUtil.startHttp(app, "http://v.market.example/app/course/deleteStudent", params, new HttpUtil.HttpCallBack() {

                @Override
                public void onOk(JSONObject obj) {
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    if (code.equals("0")) {
                        showToast(msg);
                        // Reloads with whatever pageNo and isLoadMore currently hold, not a forced
                        // page 1.
                        getData();
                    } else if (code.equals("-999")) {
                        Intent login = new Intent(app, LoginActivity.class);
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

    //跳转到选择价格页面
    private void intent(String id,String price) {
    	Intent intent = new Intent(getActivity(), ChoosePriceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("price",price);
		intent.putExtras(bundle);
		startActivity(intent);
    }

    class ManagementAllAdapter extends ListItemAdapter<DaiJinJuan> {

        public ManagementAllAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            Holder holder;
            // A recycled row keeps its Holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new Holder();
                view = View.inflate(context, R.layout.management_all_item, null);
                holder.management_all_text_name = (TextView) view.findViewById(R.id.management_all_text_name);
                holder.management_all_text_mobile = (TextView) view.findViewById(R.id.management_all_text_mobile);
                holder.management_all_text_date = (TextView) view.findViewById(R.id.management_all_text_date);
                holder.management_all_text_state = (TextView) view.findViewById(R.id.management_all_text_state);
                holder.manage_all_delete = (LinearLayout) view.findViewById(R.id.manage_all_delete);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            DaiJinJuan juan = myList.get(position);
            return view;
        }

        class Holder {
            TextView management_all_text_name;
            TextView management_all_text_mobile;
            TextView management_all_text_date;
            TextView management_all_text_state;
            LinearLayout manage_all_delete;
        }
    }

    /**
     * 服务列表Adapter
     */
    class MarketAdapter extends ListItemAdapter<Market> {

        public MarketAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // Same recycling scheme as the other adapter: look up the views once, keep them in the
            // tag, then rebind on every call.
            if (view == null) {
                holder = new Holder();
                view = View.inflate(context, R.layout.adapter_market, null);
                holder.mk_adapter_tv = (TextView) view.findViewById(R.id.mk_adapter_tv);
                holder.mk_adapter_tv1 = (TextView) view.findViewById(R.id.mk_adapter_tv1);

                holder.market_text_title = (TextView) view.findViewById(R.id.market_text_title);
                holder.market_text_content = (TextView) view.findViewById(R.id.market_text_content);
                holder.market_text_time = (TextView) view.findViewById(R.id.market_text_time);
                holder.imageIcon = (ImageView) view.findViewById(R.id.market_image_icon);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

        	// Final so the click listeners can capture it; the listeners are set again on every
        	// bind, so a recycled row always opens its current item.
        	final Market mk = myList.get(position);
			holder.mk_adapter_tv.setText("查看详情");
			holder.mk_adapter_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MarketDetailsActivity.class);
					Bundle bundle = new Bundle();
					// Fixed "1" for type; the other extras copy the row's fields, and parentNum is
					// one that getData never sets.
					bundle.putString("type","1");
					bundle.putString("id",mk.getId());
					bundle.putString("name",mk.getName());
					bundle.putString("image",mk.getImage());
					bundle.putString("price",mk.getPrice());
					bundle.putString("price2",mk.getPrice2());
					bundle.putString("content",mk.getContent());
					bundle.putString("beginTime",mk.getBegintime());
					bundle.putString("endTime",mk.getEndtime());
					bundle.putString("parentNum",mk.getParentNum());
					bundle.putString("rule",mk.getRule());
					intent.putExtras(bundle);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			});
			// Ordering uses price2 rather than price, unlike the details extras which carry both.
			holder.mk_adapter_tv1.setText("立即订购");
			holder.mk_adapter_tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent(mk.getId(),mk.getPrice2());
				}
			});
			// Each field is written when its value is not empty and cleared otherwise.
			if (!StringUtils.isEmpty(mk.getImage()) ){
		    	 // The stored image value is appended to a fixed host; the null branch clears the
		    	 // view so a recycled row does not keep the previous item's picture.
		    	 ImageTools.getImageLoader().displayImage("http://images.market.example/"+mk.getImage(), holder.imageIcon);
			 } else {
				ImageTools.getImageLoader().displayImage(null, holder.imageIcon);
			 }
            if (!StringUtils.isEmpty(mk.getName())){
                holder.market_text_title.setText(mk.getName());
            } else {
                holder.market_text_title.setText("");
            }
            if (!StringUtils.isEmpty(mk.getContent())){
                holder.market_text_content.setText("服务描述："+mk.getContent());
            } else {
                holder.market_text_content.setText("");
            }
            // The period line needs both ends; a row with a begin time but no end time gets an
            // empty line.
            if (!StringUtils.isEmpty(mk.getBegintime()) && !StringUtils.isEmpty(mk.getEndtime())){
                holder.market_text_time.setText("有效期："+mk.getBegintime()+"至"+mk.getEndtime());
            } else {
                holder.market_text_time.setText("");
            }

            return view;
        }

        /**
         * Caches the six views of one row so rebinding skips the lookups.
         */
        class Holder {
			TextView mk_adapter_tv;
			TextView mk_adapter_tv1;
            TextView market_text_title;
            TextView market_text_content;
            TextView market_text_time;
            ImageView imageIcon;
        }
    }
}

/*
 * Shows a paged list of vouchers for the month before the one stored in the TIME preferences,
 * fetched from the organization coupon endpoint into a pull-to-refresh XListView. Showing the tab,
 * pulling down or pulling up each reset or advance pageNo and isLoadMore, then call getData.
 * getData's callback reads those same fields to decide whether to replace or append rows and which
 * indicator to stop. isFirst marks the first load after the tab is shown; only then is a progress
 * dialog shown and the empty-state layout chosen. Tapping a row opens the details screen with that
 * voucher's id.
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

public class FragmentDJJTwo extends MainFragment {
    /**
     * Empty-state layout, shown instead of the list when the first load after showing the tab
     * returns no rows.
     */
    private LinearLayout manage_all_linear_fail;
    private DaiJinJuanAdapter adapter;
    private XListView myListview;
    /**
     * Rows parsed from the latest response; rebuilt on every successful callback and then handed
     * to the adapter.
     */
    private List<DaiJinJuan> list = null;
    /**
     * 1-based page requested next: reset to 1 on refresh or when the tab is shown, raised by
     * load-more, and lowered again if that request fails.
     */
    private int pageNo = 1;
    /**
     * True while the current request is a load-more, so the callback appends rows and stops the
     * load-more indicator instead of the refresh one.
     */
    private boolean isLoadMore = false;
    private int year;
    private int month;
    /**
     * Month value built by getTime and sent as the date request parameter.
     */
    private String str;
    /**
     * True until the first response after the tab is shown; it gates the progress dialog and the
     * empty-state decision.
     */
    boolean isFirst = true;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_djjtwo;
    }

    /** Loads here when the pager showed this tab before its view was made. */
    @Override
    protected void initData() {
        if (getUserVisibleHint()) {
            getData();
        }
    }

    // Builds "year-month" for the month before the stored one
    private void getTime() {
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("TIME", Context.MODE_PRIVATE);
        String year1 = mySharedPreferences.getString("year", "");
        String month1 = mySharedPreferences.getString("month", "");
        // Both preferences must hold integer text, because Integer.parseInt throws
        // NumberFormatException otherwise, so they have to be saved before this tab loads.
        year = Integer.parseInt(year1);
        month = Integer.parseInt(month1);
        // January wraps to December of the previous year: month 1 of year Y gives (Y-1)-12, while
        // month 7 gives Y-6, with no zero padding.
        if (month == 1) {
            str = (year - 1) + "-" + 12;
        } else {
            str = year + "-" + (month - 1);
        }
    }

    private void getData() {
        // The month is read again on every call, so a change to the stored values takes effect on
        // the next refresh or page.
        getTime();
        if (isFirst) {
            DialogUtil.showProgressDialog(getActivity());
        }
        RequestParams params = new RequestParams();
        params.put("date", str);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpUtil.startHttpList(app, "http://api.voucher-app.example/app/organization/myCoupons", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                // A page of fewer than 10 rows is taken as the last one: 7 rows turns pull-to-load
                // off, while 10 rows keeps it on.
                if (array.length() < 10) {
                    myListview.setPullLoadEnable(false);
                } else {
                    myListview.setPullLoadEnable(true);
                }
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    DaiJinJuan dj = new DaiJinJuan();
                    JSONObject json = array.optJSONObject(i);
                    dj.setId(json.optString("id"));
                    dj.setStarttime(json.optString("starttime"));
                    dj.setEndtime(json.optString("endtime"));
                    dj.setUrl(json.optString("vouchers_image"));
                    dj.setName(json.optString("theme_name"));
                    dj.setInfo(json.optString("use_explain"));
                    dj.setPrice(json.optString("money"));
                    list.add(dj);
                }
                // The empty-state choice is made only on a first load; no later response switches
                // the empty-state layout on.
                if (isFirst) {
                    DialogUtil.dismissDialog();
                    if (array.length() == 0) {
                        myListview.setVisibility(View.GONE);
                        manage_all_linear_fail.setVisibility(View.VISIBLE);
                    }
                    if (array.length() > 0) {
                        myListview.setVisibility(View.VISIBLE);
                        manage_all_linear_fail.setVisibility(View.GONE);
                    }
                }
                isFirst = false;
                // Load-more appends and always reveals the list, while a refresh replaces the rows
                // and shows the list only when the empty-state layout is currently hidden.
                if (isLoadMore) {
                    adapter.addList(list);

                    myListview.setVisibility(View.VISIBLE);
                    manage_all_linear_fail.setVisibility(View.GONE);

                } else {
                    adapter.setList(list);
                    int visibility = manage_all_linear_fail.getVisibility();
                    if (visibility == View.VISIBLE) {
                        myListview.setVisibility(View.GONE);
                    } else if (visibility == View.GONE) {
                        myListview.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after every successful response, so the pull indicator that started this
                // request is stopped.
                stopListRefresh();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                // Undo the advance from onLoadMore, so the next pull-up asks for the same page
                // again: page 2 becomes 3 on the pull and goes back to 2 on failure.
                if (isLoadMore) {
                    pageNo -= 1;
                }
                stopListRefresh();
            }

            // Stops whichever XListView indicator matches the request kind and, after a refresh,
            // sets its time label to a fixed text.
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
        manage_all_linear_fail = (LinearLayout) layout.findViewById(R.id.djtwo_linear_fail);
        myListview = (XListView) layout.findViewById(R.id.djtwo_listView);
        // Both pull directions start enabled; each successful response then sets pull-to-load from
        // its row count.
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);
        myListview.setXListViewListener(mIXListViewListener);
        adapter = new DaiJinJuanAdapter(getActivity());
        myListview.setAdapter(adapter);
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() rather than the adapter field, so
                // the position is resolved by the adapter the list actually uses.
                DaiJinJuan discip = (DaiJinJuan) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), DaiJinJuanDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", discip.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                // Called right after startActivity so the slide-in animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }

    /**
     * Refresh restarts at page 1 and replaces the rows; load-more requests the next page and
     * appends it.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager also calls this before the fragment is added; initData loads it then.
        if (isVisibleToUser && isAdded()) {
            // Every time the tab is shown it reloads from page 1 as a first load, with the
            // progress dialog and a fresh empty-state decision.
            isFirst = true;
            isLoadMore = false;
            pageNo = 1;
            getData();
        }
    }

    /**
     * Checks connectivity first and shows a toast when offline. Otherwise it posts the id: code
     * "0" and any other code except "-999" show the server message, and "-999" opens the login
     * screen. The dialog is closed on both success and failure.
     */
    private void delete(final int position, String id) {
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showProgressDialog(getActivity());

            RequestParams params = new RequestParams();
            params.put("id", id);
            HttpUtil.startHttp(app, "http://api.voucher-app.example/app/course/deleteStudent", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject obj) {
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");

                    if (code.equals("0")) {
                        showToast(msg);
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

    /**
     * Row adapter using the holder pattern. A new row is inflated and its views are stored in a
     * Holder set as the view's tag, and a recycled convertView gets its Holder back from the tag
     * instead of finding each view again.
     */
    class ManagementAllAdapter extends ListItemAdapter<DaiJinJuan> {
        public ManagementAllAdapter(Context context) {
            super(context);
        }

        class Holder {
            TextView management_all_text_name;
            TextView management_all_text_mobile;
            TextView management_all_text_date;
            TextView management_all_text_state;
            LinearLayout manage_all_delete;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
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
    }
}

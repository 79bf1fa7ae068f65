/*
 * Shows a paged list of the user's vouchers from the parent coupon endpoint, requested with type
 * "1", in a pull-to-refresh XListView. Showing the tab and pulling down both restart at page 1,
 * and pulling up asks for the next page. The shared callback reads isLoadMore to append or replace
 * rows and to pick the indicator to stop. isFirst covers the first load after the tab is shown,
 * which alone shows a progress dialog and may swap the list for the empty-state layout. Tapping a
 * row opens the details screen with the voucher's id.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class FragmentDaiWeishiyong extends MainFragment {
    /**
     * Empty-state layout, made visible only when the first load after showing the tab returns no
     * rows.
     */
    private LinearLayout dai_weishiyong_linear;
    private DjjAdapter adapter;
    private XListView myListview;
    private List<MyDaiJinJuanBean> list = null;
    /**
     * 1-based page to request: set to 1 on show or refresh, increased on load-more, and decreased
     * again if that request fails.
     */
    private int pageNo = 1;
    private boolean isLoadMore = false;
    /**
     * Stays true until the first response after the tab is shown; it controls the progress dialog
     * and the empty-state branch.
     */
    boolean isFirst = true;
    @Override
    protected int layoutResId() {
        return R.layout.fragment_dai_weishiyong;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        dai_weishiyong_linear = (LinearLayout)layout.findViewById(R.id.dai_weishiyong_linear);
        myListview = (XListView)layout.findViewById(R.id.dai_weishiyong_listview);
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);
        myListview.setXListViewListener(mIXListViewListener);
        adapter = new DjjAdapter(getActivity());
        myListview.setAdapter(adapter);
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyDaiJinJuanBean discip = (MyDaiJinJuanBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), MyDaiJinJuanDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", discip.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }
    /**
     * Refresh restarts at page 1 and replaces the rows; load-more requests the next page and
     * appends its rows.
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
        // Showing the tab resets paging and marks the next response as a first load, even if this
        // tab was shown before.
        if (isVisibleToUser) {
            isFirst = true;
            isLoadMore = false;
            pageNo = 1;
            getData();
        }
    }
    private void getData() {
        if (isFirst) {
            DialogUtil.showProgressDialog(getActivity());
        }
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", "1");
        HttpUtil.startHttpList(getActivity(), "http://api.voucher-app.example/app/parent/mycoupons", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                // A short page is treated as the last: fewer than 10 rows, say 9, turns
                // pull-to-load off, while exactly 10 leaves it on.
                if (array.length() < 10) {
                    myListview.setPullLoadEnable(false);
                } else {
                    myListview.setPullLoadEnable(true);
                }
                // The empty-state branch is reached only by an empty first load. An empty later
                // response still lands here, so a refresh then empties the adapter and keeps the
                // list visible.
                if (array.length() != 0 || !isFirst) {
                    list = new ArrayList<>();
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
                    dai_weishiyong_linear.setVisibility(View.GONE);
                    // Appends on load-more so earlier pages stay, and replaces the rows on
                    // refresh.
                    if (isLoadMore) {
                        adapter.addList(list);
                    } else {
                        adapter.setList(list);
                    }
                    stopListRefresh();
                } else {
                    myListview.setVisibility(View.GONE);
                    dai_weishiyong_linear.setVisibility(View.VISIBLE);
                }
                // Only first loads opened the dialog, so only they close it on success.
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                isFirst = false;
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                stopListRefresh();
                // Revert the increment from onLoadMore so the next pull-up retries the same page:
                // a failed page 4 leaves pageNo at 3.
                if (isLoadMore) {
                    pageNo--;
                }
            }

            // Stops the indicator for the current request kind and, after a refresh, sets the
            // fixed time label.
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

/*
 * Shows the user's bill list as a paged list with pull-down refresh and pull-up loading. onCreate
 * wires the views and fires the first request. Both gestures reset or advance the shared page
 * number and call the same getData, whose asynchronous callback either replaces the adapter's rows
 * or appends a page. The fields pageNo, isLoadMore and isFirst carry state from the gesture to
 * that callback, so each gesture must set them before getData runs. The nested adapter renders
 * each BillBean and clears any field whose value is empty.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.domain.BillBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * activity_bill界面
 */
public class MyBillActivity extends UIFragmentActivity implements
        View.OnClickListener {

    private Button left_button;
    private TextView title_text;
    private XListView myListview;
    private MyAdapter adapter;
    /**
     * Rebuilt from scratch on every successful response and handed to the adapter, so it holds
     * only the latest page, not the whole list.
     */
    private List<BillBean> list = null;
    private LinearLayout bill_linear;
    /**
     * 1-based page to request: refresh resets it to 1, load-more bumps it, and a failed load-more
     * rolls it back. Example: page 2 is loaded, a pull-up asks for 3, that fails, so pageNo
     * returns to 2 and the next pull-up asks for 3 again.
     */
    private int pageNo = 1;
    /**
     * Set by the gesture before each request and read in the callback to choose between appending
     * and replacing rows, and between the footer and header stop calls. The first load leaves it
     * false, so its rows replace.
     */
    private boolean isLoadMore = false;
    /**
     * True until the first successful response. It gates the progress dialog and decides whether
     * an empty result shows the placeholder layout instead of the list. A failed first load leaves
     * it true, so a retry shows the dialog again.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager, whose finishActivity is what the top-left button calls to
        // close this screen.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_bill);

        initView();
        // initView must run first because the callback of getData uses myListview, bill_linear and
        // adapter.
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("我的账单");

        bill_linear = (LinearLayout) findViewById(R.id.bill_linear);
        myListview = (XListView) findViewById(R.id.bill_listview);
        myListview.setPullLoadEnable(true);// 上拉加载
        myListview.setPullRefreshEnable(true);// 下拉刷新
        myListview.setXListViewListener(mIXListViewListener);
        // The adapter starts empty; rows arrive only through setList or addList in the getData
        // callback.
        adapter = new MyAdapter(this);
        myListview.setAdapter(adapter);

        left_button.setOnClickListener(this);

    }

    /**
     * 实现点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * Both gestures reuse getData and differ only in the page number and the isLoadMore flag that
     * the callback reads later.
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

    private void getData() {
        // Only the first load shows the blocking dialog; later loads rely on the list's own header
        // or footer indicator.
        if (isFirst) {
            DialogUtil.showProgressDialog(MyBillActivity.this);
        }

        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", "0");
        HttpUtil.startHttpList(app, "http://app.example/app/public/traderecord", params,
                new HttpUtil.HttpListCallBack() {

                    @Override
                    public void onOk(JSONArray array) {
                        // A page shorter than 10 rows is taken to be the last, so pull-up loading
                        // is switched off; a full page switches it back on. Example: 7 rows
                        // disables it, 10 rows keeps it.
                        if (array.length() < 10) {
                            myListview.setPullLoadEnable(false);
                        } else {
                            myListview.setPullLoadEnable(true);
                        }
                        // An empty result on the first load shows the placeholder. On any later
                        // load an empty result still takes this branch, so a refresh leaves an
                        // empty list visible and a load-more adds nothing.
                        if (array.length() != 0 || !isFirst) {
                            list = new ArrayList<BillBean>();
                            for (int i = 0; i < array.length(); i++) {
                                BillBean bill = new BillBean();
                                JSONObject json = array.optJSONObject(i);
                                // optString gives an empty string for a missing key, which the
                                // adapter's isEmpty checks then show as blank. The amount is read
                                // from the "count" key.
                                bill.setType(json.optString("type"));
                                bill.setTime(json.optString("time"));
                                bill.setState(json.optString("state"));
                                bill.setMoney(json.optString("count"));
                                list.add(bill);
                            }
                            // Makes the list visible again in case the placeholder was showing.
                            myListview.setVisibility(View.VISIBLE);
                            bill_linear.setVisibility(View.GONE);
                            // Append for load-more, replace otherwise; only the replace path calls
                            // notifyDataSetChanged here.
                            if (isLoadMore) {
                                adapter.addList(list);
                            } else {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Stops the header or footer animation. The empty-first-load branch
                            // does not reach this call.
                            stopListRefresh();
                        } else {
                            myListview.setVisibility(View.GONE);
                            bill_linear.setVisibility(View.VISIBLE);
                        }

                        if (isFirst) {
                            DialogUtil.dismissDialog();
                        }
                        isFirst = false;
                    }

                    @Override
                    public void onFail() {
                        // Dismisses the dialog on every failure, which covers a failing first load
                        // while the dialog is showing.
                        DialogUtil.dismissDialog();
                        if (isLoadMore) {
                            pageNo--;
                        }
                        stopListRefresh();
                    }

                    // Ends whichever indicator the current gesture started: the footer for
                    // load-more, otherwise the header, whose time label is also reset.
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

    /**
     * Row renderer over the myList held by ListItemAdapter.
     */
    class MyAdapter extends ListItemAdapter<BillBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A fresh row inflates adapter_bill and caches its six TextViews in a Holder stored as
            // the view's tag. A recycled row reads them back and skips the findViewById calls.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.adapter_bill, null);
                holder.adapter_bill_type = (TextView) convertView
                        .findViewById(R.id.adapter_bill_type);
                holder.adapter_bill_time = (TextView) convertView
                        .findViewById(R.id.adapter_bill_time);
                holder.adapter_bill_content = (TextView) convertView
                        .findViewById(R.id.adapter_bill_content);
                holder.adapter_bill_price = (TextView) convertView
                        .findViewById(R.id.adapter_bill_price);
                holder.adapter_bill_money = (TextView) convertView
                        .findViewById(R.id.adapter_bill_money);
                holder.adapter_bill_state = (TextView) convertView
                        .findViewById(R.id.adapter_bill_state);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            BillBean bill = myList.get(position);
            // Each field is written only when its value is non-empty; otherwise it is cleared so a
            // recycled row does not keep the text it last showed.
            if (StringUtils.isEmpty(bill.getType()) == false) {
                // The type label and the price label both come from StringUtils.ZhangDan; the
                // price label adds a fixed suffix.
                holder.adapter_bill_type.setText(StringUtils.ZhangDan(bill
                        .getType()));
                holder.adapter_bill_price.setText(StringUtils.ZhangDan(bill
                        .getType()) + "金额");
            } else {
                holder.adapter_bill_type.setText("");
                holder.adapter_bill_price.setText("");
            }
            if (StringUtils.isEmpty(bill.getTime()) == false) {
                holder.adapter_bill_time.setText(bill.getTime());
            } else {
                holder.adapter_bill_time.setText("");
            }
            // The summary sentence needs type, time and state together. If any of them is empty,
            // the view is cleared.
            if (StringUtils.isEmpty(bill.getType()) == false
                    && StringUtils.isEmpty(bill.getTime()) == false
                    && StringUtils.isEmpty(bill.getState()) == false) {
                // With all three fields set, the row shows one sentence: a fixed prefix, then the
                // raw time, then the mapped type and the mapped state, joined without separators.
                holder.adapter_bill_content.setText("您于" + bill.getTime()
                        + StringUtils.ZhangDan(bill.getType())
                        + StringUtils.ZhangDanState(bill.getState()));
            } else {
                holder.adapter_bill_content.setText("");
            }
            if (StringUtils.isEmpty(bill.getMoney()) == false) {
                // The money string is shown as stored, after a currency sign and a space, with no
                // number formatting.
                holder.adapter_bill_money.setText("¥ " + bill.getMoney());
            } else {
                holder.adapter_bill_money.setText("");
            }
            if (StringUtils.isEmpty(bill.getState()) == false) {
                holder.adapter_bill_state.setText("交易"
                        + StringUtils.ZhangDanState(bill.getState()));
            } else {
                holder.adapter_bill_state.setText("");
            }

            return convertView;
        }

        /**
         * Holds one row's views and is kept in that row's tag.
         */
        class Holder {

            TextView adapter_bill_type;
            TextView adapter_bill_time;
            TextView adapter_bill_content;
            TextView adapter_bill_price;
            TextView adapter_bill_money;
            TextView adapter_bill_state;
        }
    }
}

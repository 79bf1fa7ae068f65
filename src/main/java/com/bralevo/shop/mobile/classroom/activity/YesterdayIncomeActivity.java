/*
 * Shows yesterday's income rows as plain text lines in a vertical RecyclerView. getData computes
 * yesterday's day from the device clock and reads keTangId from the "USER" preferences, then
 * requests the yesterdayList array. Each returned object is flattened into one string in mData,
 * the list instance the adapter was built with, and the adapter is then notified. onCreate must
 * run initView before initEvent and getData, because both of them use the views, list and adapter
 * that initView creates.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.communication_module.adapter.YesterdayIncomeAdapter;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The yesterday's revenue screen: one line for each of yesterday's income rows (yesterdayList).
 */
public class YesterdayIncomeActivity extends UIFragmentActivity implements View.OnClickListener {
    RecyclerView mRcv_income;
    /**
     * The same instance is handed to the adapter in initView; the callback changes it in place, so
     * it must not be reassigned.
     */
    private List<String> mData;
    private YesterdayIncomeAdapter mAdapter;
    LinearLayout mLl_back;
    TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_income);
        initView();
        initEvent();
        getData();
    }

    private void getData() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls back across month and year boundaries, so on the first of a month
        // this gives the last day of the month before.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        RequestParams params = new RequestParams();
        // If no keTangId was saved, an empty string is sent.
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        params.put("riQi", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
        HttpUtil.startHttpList(this, HttpUtil.yesterdayList, params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray arr) {
                // Cleared before filling, so a repeated fetch replaces the rows instead of
                // appending to them.
                mData.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    // Each row joins three fields with two spaces and puts ¥ before the last one;
                    // optString returns an empty string for a missing key.
                    mData.add(obj.optString("shiYongRenXingMing") + "  " + obj.optString("keChengMingCheng")
                            + "  ¥" + obj.optString("benCiShouRu"));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void initView() {
        mData = new ArrayList<>();
        mRcv_income = (RecyclerView) findViewById(R.id.rcv_yesterday_income);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        // A vertical LinearLayoutManager and the default item animator are set up before the
        // adapter is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRcv_income.setLayoutManager(layoutManager);//设置为垂直布局，这也是默认的
        mRcv_income.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new YesterdayIncomeAdapter(mContext, R.layout.item_yesterday_income, mData);
        mRcv_income.setAdapter(mAdapter);
    }

    private void initEvent() {
        mLl_back.setOnClickListener(this);
        mTv_title.setText("昨日营收");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}

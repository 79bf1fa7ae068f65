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

import java.util.ArrayList;
import java.util.List;

/**
 * The yesterday's revenue screen. The list behind the adapter starts empty, and nothing in this
 * class adds to it.
 */
public class YesterdayIncomeActivity extends UIFragmentActivity implements View.OnClickListener {
    RecyclerView mRcv_income;
    private List<String> mData;
    private YesterdayIncomeAdapter mAdapter;
    LinearLayout mLl_back;
    TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_income);
        // initEvent uses the views that initView looks up, so initView must run first.
        initView();
        initEvent();
    }

    private void initView() {
        mData = new ArrayList<>();
        mRcv_income = (RecyclerView) findViewById(R.id.rcv_yesterday_income);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRcv_income.setLayoutManager(layoutManager);//设置为垂直布局，这也是默认的
        mRcv_income.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given mData itself, so items added to mData later belong to this adapter.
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

/*
 * Shows a classroom's member statistics: overall totals plus a trend chart that can be switched
 * between day, month and year. onCreate binds the views, asks for the totals through getData, and
 * requests the day trend through selectDate. A trend response fills the LineChartView, the four
 * detail texts from the first point, and a row of marker views in mHytjUpLayout, one marker per
 * point. Tapping a chart point reads that point from mHuiYuanTongJiQuShiBean into the detail texts
 * and shows its marker. Both requests send keTangId from the "USER" preferences, and mQuShiLeiXing
 * records the latest trend type so that responses for earlier tabs are dropped.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.HuiYuanTongJiBean;
import com.bralevo.shop.mobile.classroom.domain.HuiYuanTongJiQuShiBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringFormatUtil;
import com.bralevo.shop.mobile.classroom.widget.LineChartView;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class HuiYuanTongJiActivity extends UIFragmentActivity {
    @BindView(R.id.hytj_jiaofei)
    TextView mHytjJiaofei;
    @BindView(R.id.hytj_kehao)
    TextView mHytjKehao;
    @BindView(R.id.hytj_faquan)
    TextView mHytjFaquan;
    @BindView(R.id.hytj_haoquan)
    TextView mHytjHaoquan;
    @BindView(R.id.hytj_day)
    TextView mHytjDay;
    @BindView(R.id.hytj_month)
    TextView mHytjMonth;
    @BindView(R.id.hytj_year)
    TextView mHytjYear;
    @BindView(R.id.hytj_child_jiaofei)
    TextView mHytjChildJiaofei;
    @BindView(R.id.hytj_child_kehao)
    TextView mHytjChildKehao;
    @BindView(R.id.hytj_child_faquan)
    TextView mHytjChildFaquan;
    @BindView(R.id.hytj_child_haoquan)
    TextView mHytjChildHaoquan;
    @BindView(R.id.hytj_linechartview)
    LineChartView mHytjLinechartview;
    @BindView(R.id.hytj_up_layout)
    LinearLayout mHytjUpLayout;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.ll_back)
    LinearLayout mLl_back;
    /**
     * Read by both requests; when keTangId is not stored, an empty string is sent.
     */
    private SharedPreferences mSp;
    HuiYuanTongJiBean mHuiYuanTongJiBean;
    /**
     * Latest accepted trend response; chart taps index into its list by point position.
     */
    HuiYuanTongJiQuShiBean mHuiYuanTongJiQuShiBean;
    /**
     * Trend type of the most recent request (1 day, 2 month, 3 year), compared in the response
     * callback.
     */
    private int mQuShiLeiXing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuantongji);
        ButterKnife.bind(this);
        mSp = getSharedPreferences("USER", Context.MODE_PRIVATE);

        mHytjDay.setSelected(true);

        // The selected index is used both on the trend list and on the marker row, so it relies on
        // the chart points, list entries and markers all matching in count. The trend response
        // keeps them matched by building all three from one list.
        mHytjLinechartview.setOnClickBack(new LineChartView.OnClickBack() {
            @Override
            public void onSelected(int seleted) {
                mHytjChildJiaofei.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(seleted).getLeiJiJiaoFeiJinE()));
                mHytjChildKehao.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(seleted).getLeiJiKeHaoJinE()));
                mHytjChildFaquan.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(seleted).getLeiJiFanQuanJinE()));
                mHytjChildHaoquan.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(seleted).getLeiJiHaoQuanJinE()));
                selectUpLayout(seleted);
            }
        });
        // Four placeholder markers, the first one visible, fill the row before any data arrives;
        // for example, a 1080-pixel width gives each marker 270 pixels. The first trend response
        // replaces them.
        setUpLayout(4);
        selectUpLayout(0);
        // The totals request and the day trend request run independently and update separate
        // views, so they can answer in either order.
        getData();
        selectDate(0);
        initEvent();
    }

    private void initEvent() {
        mTv_title.setText("会员统计");
    }

    /**
     * Also reached through the listeners the view binder attaches, which pass the clicked view
     * here.
     */
    @OnClick({R.id.hytj_day, R.id.hytj_month, R.id.hytj_year, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.hytj_day:
                selectDate(0);
                break;
            case R.id.hytj_month:
                selectDate(1);
                break;
            case R.id.hytj_year:
                selectDate(2);
                break;
        }
    }

    /**
     * Maps tab position 0, 1 or 2 to leiXing 1, 2 or 3 and marks only that tab as selected; any
     * other position does nothing.
     */
    private void selectDate(int position) {
        switch (position) {
            case 0:
                mHytjDay.setSelected(true);
                mHytjMonth.setSelected(false);
                mHytjYear.setSelected(false);
                getQuShiData(1);
                break;
            case 1:
                mHytjDay.setSelected(false);
                mHytjMonth.setSelected(true);
                mHytjYear.setSelected(false);
                getQuShiData(2);
                break;
            case 2:
                mHytjDay.setSelected(false);
                mHytjMonth.setSelected(false);
                mHytjYear.setSelected(true);
                getQuShiData(3);
                break;
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("keTangId", mSp.getString("keTangId", ""));
        HttpUtil.startHttp(HuiYuanTongJiActivity.this, HttpUtil.URL_HUIYUANTONGJIXIANGQING, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // A code of "1" means success, and then the four totals come from the first list
                // entry; any other code shows the server message instead.
                mHuiYuanTongJiBean = GsonUtils.json2Bean(obj.toString(),HuiYuanTongJiBean.class);
                if (mHuiYuanTongJiBean.getCode().equals("1")) {
                    mHytjJiaofei.setText("¥" + StringFormatUtil.keciToStr(mHuiYuanTongJiBean.getList().get(0).getLeiJiJiaoFeiJinE()));
                    mHytjKehao.setText("¥" + StringFormatUtil.keciToStr(mHuiYuanTongJiBean.getList().get(0).getLeiJiKeHaoJinE()));
                    mHytjFaquan.setText("¥" + StringFormatUtil.keciToStr(mHuiYuanTongJiBean.getList().get(0).getLeiJiFaQuanJinE()));
                    mHytjHaoquan.setText("¥" + StringFormatUtil.keciToStr(mHuiYuanTongJiBean.getList().get(0).getLeiJiHaoQuanJinE()));
                } else {
                    showToast(mHuiYuanTongJiBean.getMessage());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void getQuShiData(final int leiXing) {
        // Stored before sending, so a quicker later tap overwrites it and the earlier response is
        // ignored when it arrives.
        mQuShiLeiXing = leiXing;
        RequestParams params = new RequestParams();
        params.put("keTangId", mSp.getString("keTangId", ""));
        params.put("leiXing", leiXing);
        HttpUtil.startHttp(HuiYuanTongJiActivity.this, HttpUtil.URL_HUIYUANQUSHITONGJI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Only the response for the latest tab tap replaces this bean, so chart taps always
                // index into the response for the selected tab.
                if (leiXing != mQuShiLeiXing) {
                    return;
                }
                mHuiYuanTongJiQuShiBean = GsonUtils.json2Bean(obj.toString(),HuiYuanTongJiQuShiBean.class);
                if (mHuiYuanTongJiQuShiBean.getCode().equals("1")) {
                    // Chart heights come from the cumulative course-consumption amount, narrowed
                    // to int, so a fraction is dropped (12.9 plots as 12); each point's label
                    // comes from getRiQi.
                    int[] score = new int[mHuiYuanTongJiQuShiBean.getList().size()];
                    String[] monthText = new String[mHuiYuanTongJiQuShiBean.getList().size()];
                    for (int i = 0; i < mHuiYuanTongJiQuShiBean.getList().size(); i++) {
                        score[i] = (int) mHuiYuanTongJiQuShiBean.getList().get(i).getLeiJiKeHaoJinE();
                        monthText[i] = mHuiYuanTongJiQuShiBean.getList().get(i).getRiQi();
                    }
                    mHytjLinechartview.setScore(score, monthText);
                    // For an empty list the chart gets empty arrays, while the detail texts keep
                    // the values they had before.
                    if (!mHuiYuanTongJiQuShiBean.getList().isEmpty()) {
                        mHytjChildJiaofei.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(0).getLeiJiJiaoFeiJinE()));
                        mHytjChildKehao.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(0).getLeiJiKeHaoJinE()));
                        mHytjChildFaquan.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(0).getLeiJiFanQuanJinE()));
                        mHytjChildHaoquan.setText("¥" + StringFormatUtil.moneyToStr(mHuiYuanTongJiQuShiBean.getList().get(0).getLeiJiHaoQuanJinE()));
                    }
                    // Rebuilds the marker row to match the point count; with zero points the loop
                    // never runs, so no division by zero takes place.
                    setUpLayout(mHuiYuanTongJiQuShiBean.getList().size());
                    // Marker 0 is shown only when it exists, because selectUpLayout on an empty
                    // row would call getChildAt on a missing child.
                    if (!mHuiYuanTongJiQuShiBean.getList().isEmpty()) {
                        selectUpLayout(0);
                    }
                } else {
                    showToast(mHuiYuanTongJiQuShiBean.getMessage());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    // One equally wide marker view per chart point, spread over the screen width
    public void setUpLayout(int size) {
        // Clearing first ensures the row holds exactly size markers after this call.
        mHytjUpLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(this, R.layout.hytj_up_view, null);
            // The width is found by integer division, so 1080 pixels over 7 points gives 154
            // pixels each and leaves 2 pixels unused.
            view.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.getInstance().getWidth() / size, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHytjUpLayout.addView(view);
        }

    }

    // Shows only the marker above the selected chart point
    public void selectUpLayout(int position) {
        // Hides every marker and then reveals one; position must be below the child count, because
        // getChildAt returns null otherwise.
        int count = mHytjUpLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            mHytjUpLayout.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        mHytjUpLayout.getChildAt(position).setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the detail of one distribution bill, identified by the "id" extra that the bill list
 * sends. onCreate sets up the title bar and an adapter over an empty list, and then requests the
 * detail. On a response with code 0, the first course entry fills the summary line and all course
 * entries replace the list.
 */
package com.bralevo.shop.mobile.classroom.activity.course.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.BillDetailAdapter;
import com.bralevo.shop.mobile.classroom.domain.BillDetail;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillDetailActivity extends UIFragmentActivity implements View.OnClickListener {

    private BillDetailAdapter adapter;
    /**
     * Only the initial list; the response replaces the adapter's list through setList rather than
     * filling this one.
     */
    private List<BillDetail.DataBean.CourseBean> list = new ArrayList<>();
    private TextView shouyi_tv, jingjiren_tv, course_info_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_bill_detail);
        TextView textView = (TextView) findViewById(R.id.title_textView);
        textView.setText("分销明细");
        Button leftbtn = (Button) findViewById(R.id.left_button);
        leftbtn.setOnClickListener(this);
        // Row id passed by DistributionBillActivity; it is sent as the "id" parameter below.
        String id = getIntent().getStringExtra("id");
        ListView bill_detail_lv = (ListView) findViewById(R.id.bill_detail_lv);
        adapter = new BillDetailAdapter(this, list);
        bill_detail_lv.setAdapter(adapter);
        shouyi_tv = (TextView) findViewById(R.id.shouyi_tv);
        jingjiren_tv = (TextView) findViewById(R.id.jingjiren_tv);
        course_info_tv = (TextView) findViewById(R.id.course_info_tv);
        getShareBillDetail(id);
    }

    private void getShareBillDetail(String id) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.startHttp(app, HttpUtil.getShareBillDetail, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                BillDetail billDetail = gson.fromJson(obj.toString(), BillDetail.class);
                // Code 0 is the only case handled; any other code leaves the screen unchanged and
                // shows no message.
                if (billDetail.getCode() == 0) {
                    // The summary uses the first course entry for the agent name and the share
                    // amount.
                    BillDetail.DataBean.CourseBean bean = billDetail.getData().getCourse().get(0);
                    // The "10%" is fixed text and the amount is taken as returned, not worked out
                    // here; a share of 12.5 shows as "…10%收益 ¥12.5".
                    shouyi_tv.setText("经纪人" + bean.getAName() + "推荐入学获得10%收益 ¥" + bean.getPrimeShare());
                    adapter.setList(billDetail.getData().getCourse());
                }
            }

            @Override
            public void onFail() {
                // On failure only the dialog closes, and the list stays empty.
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

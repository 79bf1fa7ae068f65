/*
 * Lists distribution bill entries and their total for a teaching point, starting with the org that
 * the logged-in user has selected. A title-bar button toggles a ChangeTeachingPointwindow2 popup,
 * which reports a pick through call(), and call() reloads the bill for the picked point's id.
 * Every load, whether the first or one triggered by call(), replaces the total and the rows.
 * Tapping a row opens BillDetailActivity with that row's id.
 */
package com.bralevo.shop.mobile.classroom.activity.course.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.OrderKsmxAdapter;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.domain.ShareBill;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.ChangeTeachingPointwindow2;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.PointCallBack;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分销账单
 */
public class DistributionBillActivity extends UIFragmentActivity implements View.OnClickListener, PointCallBack {
    private TextView all_money_tv, title_textView;
    /**
     * Created on the first press of the right title button and kept, so later presses only show or
     * dismiss the same popup.
     */
    private ChangeTeachingPointwindow2 teachingPointwindow;
    private OrderKsmxAdapter ksmxAdapter;
    /**
     * Backs the adapter; each load clears it and refills it.
     */
    private List<ShareBill.DataBean.ListBean> listBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_distrubution_bull);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("分销账单");
        Button leftbtn = (Button) findViewById(R.id.left_button);
        leftbtn.setOnClickListener(this);
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        all_money_tv = (TextView) findViewById(R.id.all_money_tv);
        ListView order_ksmx_lv = (ListView) findViewById(R.id.order_ksmx_lv);
        listBeanList = new ArrayList<>();
        ksmxAdapter = new OrderKsmxAdapter(this, listBeanList);
        order_ksmx_lv.setAdapter(ksmxAdapter);
        order_ksmx_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(DistributionBillActivity.this, BillDetailActivity.class);
                // This id travels as the "id" extra that BillDetailActivity reads for its request.
                intent.putExtra("id", ((ShareBill.DataBean.ListBean) ksmxAdapter.getItem(i)).getId());
                startActivity(intent);
            }
        });
        // The first load uses the logged-in user's selected org id; later loads use ids picked in
        // the popup.
        getShareBill(app.getLoginUser().getSelectOrgId());
    }

    private void getShareBill(String objid) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The same "objId" parameter carries either the org id or a picked point id.
        params.put("objId", objid);
        HttpUtil.startHttp(app, HttpUtil.getShareBill, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                ShareBill shareBill = gson.fromJson(obj.toString(), ShareBill.class);
                // Concatenating with "" shows whatever getAllMoney returns in its plain string
                // form, without any currency formatting.
                all_money_tv.setText("" + shareBill.getData().getAllMoney());
                // Each load, including one triggered from call(), replaces the rows as it does the total.
                listBeanList.clear();
                listBeanList.addAll(shareBill.getData().getList());
                // setList receives the same list object the adapter was built with.
                ksmxAdapter.setList(listBeanList);
            }

            @Override
            public void onFail() {
                // On failure the previous total and rows stay on screen.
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
            case R.id.title_right_btn:
                if (teachingPointwindow != null) {
                    if (teachingPointwindow.isShowing()) {
                        teachingPointwindow.dismiss();
                    } else {
                        teachingPointwindow.show(title_textView);
                    }
                } else {
                    // The activity is passed twice: as the context and as the PointCallBack whose
                    // call() gets the picked point.
                    teachingPointwindow = new ChangeTeachingPointwindow2(this, this);
                    teachingPointwindow.show(title_textView);
                }
                break;
        }
    }

    @Override
    public void call(MyPoint.DataBean.OListBean oListBean) {
        // Reloads for the picked point; the title text is left as it is.
        getShareBill(oListBean.getId());
    }
}

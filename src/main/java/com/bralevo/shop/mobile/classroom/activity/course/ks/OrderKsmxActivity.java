/*
 * Lists course-charge entries with their total. onCreate sets up the title bar, attaches an
 * OrderKsmxAdapter backed by an empty list to the ListView, then calls getData. getData posts an
 * empty parameter set to the order pay endpoint while a progress dialog is shown. On success the
 * response is parsed with Gson into ShareBill, its total goes into the total view and its list is
 * passed to the adapter through setList. Failure only closes the dialog.
 */
package com.bralevo.shop.mobile.classroom.activity.course.ks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.OrderKsmxAdapter;
import com.bralevo.shop.mobile.classroom.domain.ShareBill;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 课收明细
 */
public class OrderKsmxActivity extends Activity implements View.OnClickListener {


    private OrderKsmxAdapter ksmxAdapter;
    private TextView order_kszj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_order_ksmx);

        //头部设置
        TextView title = (TextView) findViewById(R.id.title_textView);
        title.setText("课收明细");
        Button btn_left = (Button) findViewById(R.id.left_button);
        btn_left.setOnClickListener(this);

        order_kszj = (TextView) findViewById(R.id.order_kszj);
        // The list starts empty so the ListView has an adapter before the request returns; rows
        // appear only once setList is called in the success callback.
        ksmxAdapter = new OrderKsmxAdapter(this, new ArrayList<ShareBill.DataBean.ListBean>());
        ((ListView) findViewById(R.id.order_ksmx_lv)).setAdapter(ksmxAdapter);
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(this, HttpUtil.orderPay, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                ShareBill bill = new Gson().fromJson(obj.toString(), ShareBill.class);
                // Prefixing "" turns the total, whatever its type, into a String, so setText
                // receives text.
                order_kszj.setText("" + bill.getData().getAllMoney());
                ksmxAdapter.setList(bill.getData().getList());
            }

            @Override
            public void onFail() {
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

/*
 * Lists the teaching points returned by the myOrganizationList endpoint and opens
 * PointDetailActivity for the tapped row. The activity owns oListBeanList, passes it to
 * MyPointAdapter, fills it in the response callback, and then notifies the adapter. It registers
 * with AppManager on creation, and the back button finishes it through AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.MyPointAdapter;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 我的教学点
 */
public class MyPointActivity extends UIFragmentActivity implements View.OnClickListener {

    private MyPointAdapter myPointAdapter;
    /**
     * This is the adapter's backing list, so rows must be added here and followed by
     * notifyDataSetChanged.
     */
    private List<MyPoint.DataBean.OListBean> oListBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager lets the left button close this screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_my_point);
        initView();
    }

    private void initView() {
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        Button left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("我的教学点");
        left_button.setOnClickListener(this);

        ListView my_point_lv = (ListView) findViewById(R.id.my_point_lv);
        oListBeanList = new ArrayList<>();
        myPointAdapter = new MyPointAdapter(this, oListBeanList);
        my_point_lv.setAdapter(myPointAdapter);
        my_point_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's id travels to the detail screen under the extra key "oid".
                MyPoint.DataBean.OListBean bean = (MyPoint.DataBean.OListBean) myPointAdapter.getItem(position);
                Intent intent = new Intent(MyPointActivity.this, PointDetailActivity.class);
                intent.putExtra("oid", bean.getId());
                startActivity(intent);
            }
        });

        // The list loads once per onCreate, with a progress dialog shown until either callback
        // dismisses it.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(app, HttpUtil.myOrganizationList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The whole response is mapped with Gson. An answer without data or oList, such as
                // an error code, adds no rows.
                MyPoint myPoint = new Gson().fromJson(obj.toString(), MyPoint.class);
                if (myPoint.getData() != null && myPoint.getData().getOList() != null) {
                    oListBeanList.addAll(myPoint.getData().getOList());
                }
                // Notifying even when no rows were added keeps the empty list consistent with the
                // adapter.
                myPointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Back navigation goes through AppManager, matching the registration made in
                // onCreate.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}

/*
 * Fetches the follow-up records for the id in the launching intent and lists them. onCreate first
 * binds a HistoryAdapter to an empty list, then getData posts the id. On success the JSON response
 * is parsed with Gson into Record, and its frlist replaces the adapter's contents.
 */
package com.bralevo.shop.mobile.classroom.activity.ybm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.HistoryAdapter;
import com.bralevo.shop.mobile.classroom.domain.Record;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>历史跟进记录<p/>
 */
public class HistoryRecordActivity extends UIFragmentActivity implements View.OnClickListener {
    private HistoryAdapter adapter;
    private List<Record.DataBean.FrlistBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_history_record);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("历史跟进记录");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);

        ListView history_lv = (ListView) findViewById(R.id.history_lv);
        // The adapter starts on an empty list so the ListView has a list to show before the
        // response arrives.
        list = new ArrayList<>();
        adapter = new HistoryAdapter(this, list);
        history_lv.setAdapter(adapter);

        String id = getIntent().getStringExtra("id");
        getData(id);
    }

    private void getData(String id) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Both onOk and onFail dismiss the progress dialog shown above as their first step, before
        // any parsing.
        HttpUtil.startHttp(app, HttpUtil.followRecord, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                // The whole response object is parsed, so the data and frlist fields are read from
                // its top level through Record's getters.
                Record record = gson.fromJson(obj.toString(), Record.class);
                adapter.setList(record.getData().getFrlist());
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

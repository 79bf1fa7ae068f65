/*
 * Loads the scene list once, in onCreate. initView wires the list to an initially empty
 * ShijingAdapter with an empty-state text, then initData posts the extras and fills the adapter
 * from the Gson-parsed reply. A progress dialog is shown before the request and dismissed in both
 * callbacks.
 */
package com.dalvenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Shijin;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.dalvenor.adapter.ShijingAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课堂实景: the scene posts (text and photos) of a lesson, by the extras of the lesson screens:
 * "keCiId" (the students' keCiIds, comma separated, or the lesson's) and "erpDaKeBiaoKeCiUuid".
 */
public class KetangShijingActivity extends UIFragmentActivity implements View.OnClickListener {

    private ListView mListView;
    private TextView mEmptyTxt;
    private ShijingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_shijing);
        initView();
        initData();
    }

    public void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("课堂实景");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.ketang_shijing_list);
        mEmptyTxt = (TextView) findViewById(R.id.ketang_shijing_empty);
        // The empty text replaces the list whenever the adapter has no items, including until the
        // first reply arrives.
        mListView.setEmptyView(mEmptyTxt);
        mAdapter = new ShijingAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    public void initData() {
        DialogUtil.showProgressDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        // Each extra is sent only when non-empty, so a screen passing just one of the two still
        // makes a request with that one.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("keCiId"))) {
            params.put("keCiId", getIntent().getStringExtra("keCiId"));
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("erpDaKeBiaoKeCiUuid"))) {
            params.put("erpDaKeBiaoKeCiUuid", getIntent().getStringExtra("erpDaKeBiaoKeCiUuid"));
        }
        OkhttpRequestManager.getInstance(this).requestAsyn(HttpUtil.CENTER_TALRETIX + "class/v1/timescene/list", 1, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        DialogUtil.dismissDialog();
                        Shijin shijin = new Gson().fromJson(result, Shijin.class);
                        // Data is shown only for code "1" with both data and its scene list
                        // present; anything else clears the list.
                        if ("1".equals(shijin.getCode()) && shijin.getData() != null
                                && shijin.getData().getTeachTimeScene() != null) {
                            mAdapter.setList(shijin.getData().getTeachTimeScene());
                        } else {
                            mAdapter.setList(new ArrayList<Shijin.DataBean.TeachTimeSceneBean>());
                            // The message is toasted only for a code other than "1", so code "1"
                            // without data just shows the empty text.
                            if (!StringUtils.isEmpty(shijin.getMsg()) && !"1".equals(shijin.getCode())) {
                                showToast(shijin.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        DialogUtil.dismissDialog();
                        // A failed request shows the error and leaves the adapter's list
                        // unchanged.
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }
}

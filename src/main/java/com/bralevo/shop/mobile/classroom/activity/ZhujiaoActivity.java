/*
 * Lets the user pick one assistant teacher for a class and hands the choice back to the caller.
 * onCreate reads the "classId" and "zj_id" extras, sets up the list and a "确定" button, then calls
 * getData. getData loads the assistants for that class and the login user's selected org, marking
 * the entry whose id equals zj_id as checked so it appears preselected. On confirm, the first
 * checked entry goes back under "zj" with RESULT_OK; if none is checked, a toast asks the user to
 * choose.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ZhujiaoAdapter;
import com.bralevo.shop.mobile.classroom.domain.Zhujiao;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 选择助教
 */
public class ZhujiaoActivity extends UIFragmentActivity implements View.OnClickListener {

    private ListView zhujiao_lv;
    private ZhujiaoAdapter adapter;
    /**
     * Compared with equals against each entry's getTeacherId; null or empty means nothing is
     * preselected.
     */
    private String zj_id;//如果有 回显选中的助教

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zhujiao);
        String classId = getIntent().getStringExtra("classId");
        zj_id = getIntent().getStringExtra("zj_id");
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("选择助教");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        Button rightButton = (Button) findViewById(R.id.title_right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        zhujiao_lv = (ListView) findViewById(R.id.zhujiao_lv);
        adapter = new ZhujiaoAdapter(this);
        zhujiao_lv.setAdapter(adapter);
        getData(classId);
    }

    private void getData(String classId) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("classId", classId);
        // orgId is the login user's selected org, the same value ZhuanhuaActivity.call sets when a
        // point is chosen.
        params.put("orgId",app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(this, HttpUtil.getAssistTeacher, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Zhujiao zhujiao = GsonUtils.json2Bean(obj.toString(), Zhujiao.class);
                // Success here is the integer code 0; any other code leaves the list empty and
                // shows no message.
                if (zhujiao.getCode() == 0) {
                    if(!TextUtils.isEmpty(zj_id)) {
                        for(Zhujiao.DataBean step: zhujiao.getData()){
                            //遍历
                            if(step.getTeacherId().equals(zj_id)){
                                step.setChecked(true);
                                // Stops at the first match, so only one entry is marked even if
                                // several share the id.
                                break;
                            }
                        }
                    }
                    adapter.setList(zhujiao.getData());
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_right_btn:
                Zhujiao.DataBean bean = null;
                // Takes the first checked entry in list order; whether several can be checked at
                // once is up to ZhujiaoAdapter. Before the reply arrives the list holds nothing
                // checked, so the toast branch runs.
                for (Zhujiao.DataBean dataBean : adapter.getList()) {
                    if (dataBean.isChecked()) {
                        bean = dataBean;
                        break;
                    }
                }
                if (bean != null) {
                    // The launching intent is reused, so the caller gets back its own extras plus
                    // the chosen bean under "zj". putSerializable requires that bean to be
                    // Serializable.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("zj", bean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    // The screen stays open, so the user can select an entry and press confirm
                    // again.
                    APPUtil.showToast(this,"请先选择助教");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

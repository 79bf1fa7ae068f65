/*
 * Lets the user pick subjects from a list fetched from the server and returns the picks to the
 * caller as an activity result. onCreate reads a comma-separated "subjectId" extra of earlier
 * picks, builds the list around an empty list handed to SubjectAdapter3, and then requests the
 * subjects. The response marks each subject whose id matches an earlier pick with state 1 before
 * adding them to that list. Confirming gathers every entry of the adapter's list with state 1 into
 * the "subject" extra and finishes with RESULT_OK.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.SubjectAdapter3;
import com.bralevo.shop.mobile.classroom.domain.Subject;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择学科
 */

public class SelectSubjectActivity extends UIFragmentActivity implements View.OnClickListener {
    private SubjectAdapter3 adapter;
    private List<Subject.DataBean> dataBeanList;
    /**
     * Comma-separated ids of subjects chosen before, such as "3,7"; null or empty when the caller
     * sent none, and then nothing is preselected.
     */
    private String subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_selectsubject);
        if (getIntent() != null) {
            subjectId = getIntent().getStringExtra("subjectId");
        }
        // init has to run before getData, because the response callback adds into dataBeanList and
        // notifies adapter, and both are created in init.
        init();
        getData();
    }

    public void init() {
        TextView textView = (TextView) findViewById(R.id.title_textView);
        textView.setText("选择学科");
        Button leftbtn = (Button) findViewById(R.id.left_button);
        leftbtn.setOnClickListener(this);
        Button finishbtn = (Button) findViewById(R.id.title_bar_btn_finish);
        finishbtn.setText("确定");
        finishbtn.setVisibility(View.VISIBLE);
        finishbtn.setOnClickListener(this);
        dataBeanList = new ArrayList<>();
        // The adapter is built on dataBeanList, so the response fills this same list and calls
        // notifyDataSetChanged instead of handing the adapter a new one.
        adapter = new SubjectAdapter3(this, dataBeanList);
        ListView subject_lv = (ListView) findViewById(R.id.subject_lv);
        subject_lv.setAdapter(adapter);
    }

    public void getData() {
        DialogUtil.showProgressDialog(mContext);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(this, HttpUtil.getSubject, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                final Subject subject = gson.fromJson(jsonObject.toString(), Subject.class);
                //默认选中之前已选项
                if (!StringUtils.isEmpty(subjectId)) {
                    // Example: "3,7" splits into "3" and "7", so a subject whose id is "7" gets
                    // state 1 and the inner loop stops. Ids are compared as exact strings, so " 7"
                    // with a space would not match.
                    String[] ids = subjectId.split(",");
                    for (Subject.DataBean dataBean : subject.getData()) {
                        for (String id : ids) {
                            if (id.equals(dataBean.getId())) {
                                dataBean.setState(1);
                                break;
                            }
                        }
                    }
                }
                // Appends rather than replaces; nothing clears the list first.
                dataBeanList.addAll(subject.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // On failure the list stays as it was, which is empty on the first load.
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
            case R.id.title_bar_btn_finish:
                // This local list hides the field of the same name. It keeps only entries with
                // state 1, in adapter order, and an empty list is still returned when nothing is
                // picked.
                List<Subject.DataBean> dataBeanList = new ArrayList<>();
                for (Subject.DataBean dataBean : adapter.getList()) {
                    if (dataBean.getState() == 1) {
                        dataBeanList.add(dataBean);
                    }
                }
                // The starting intent is reused, so any extras it came with, including
                // "subjectId", go back together with "subject".
                Intent intent = getIntent();
                intent.putExtra("subject", (Serializable) dataBeanList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

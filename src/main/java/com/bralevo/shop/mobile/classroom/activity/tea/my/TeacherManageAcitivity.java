/*
 * Lists teachers fetched from the server and lets the user open a teacher's detail screen or the
 * add-teacher screen. onCreate wires the list to an adapter that starts empty. Each onResume calls
 * getData, whose success callback replaces the adapter's list. Item clicks read the tapped row
 * back from that same adapter, so they always see the latest server list.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.TeacherDetailActivity;
import com.bralevo.shop.mobile.classroom.adapter.TeacherAdapter;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 老师管理
 */
public class TeacherManageAcitivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Shared by the list view, the item click handler and the getData callback, which swaps its
     * contents.
     */
    private TeacherAdapter teacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager because both the left button and the back key close the
        // screen through AppManager.getAppManager().finishActivity() rather than finish().
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_teachermanage);
        // Starts empty; rows appear only once getData's success callback calls setList.
        List<Teacher.DataBean.TeacherListBean> teachers = new ArrayList<>();
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        Button left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("教师管理");
        left_button.setOnClickListener(this);
        final ListView tea_manager_list = (ListView) findViewById(R.id.tea_manager_list);
        teacherAdapter = new TeacherAdapter(this, teachers);
        tea_manager_list.setAdapter(teacherAdapter);

        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("添加老师");
        title_right_btn.setOnClickListener(this);

        tea_manager_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the row by position in the adapter, so the id and name come from the
                // most recent server result.
                Teacher.DataBean.TeacherListBean dataBean = (Teacher.DataBean.TeacherListBean) teacherAdapter.getItem(position);
                Intent intent = new Intent(TeacherManageAcitivity.this, TeacherDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                intent.putExtra("name", dataBean.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the screen comes back to
        // the front, for example after returning from AddTeacherActivity.
        getData();
    }

    /**
     * Requests only the first page of 10 teachers, with loginState 2; all three values are sent as
     * strings.
     */
    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("loginState", "2");

        HttpUtil.startHttp(app, HttpUtil.teacherList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The dialog is dismissed first in both callbacks, so the progress dialog is
                // cleared whatever the outcome.
                DialogUtil.dismissDialog();
                Teacher teacher = new Gson().fromJson(obj.toString(), Teacher.class);
                // Only code 0 updates the list; any other code leaves the previously shown
                // teachers in place.
                if (teacher.getCode() == 0) {
                    teacherAdapter.setList(teacher.getData().getTeacherList());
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
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                Intent intent_myMessage = new Intent(this, AddTeacherActivity.class);
                startActivity(intent_myMessage);
                // Pairs the new screen's slide-in from the right with an animation that keeps this
                // screen still underneath.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so closing goes only through AppManager.
        AppManager.getAppManager().finishActivity();
    }
}

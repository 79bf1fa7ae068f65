/*
 * Edits one teaching-experience entry, made up of a date range and a text description. It is
 * opened with optional "teacher" and "bean" extras. With a bean, the form is prefilled and
 * confirming updates that entry by id; without one, confirming creates a new entry for the
 * teacher's id. Dates come only through the timeFilter callback of DatePickerDialog, which sets
 * start and end together. A successful create returns the server's new entry to the caller under
 * "jingLi"; a successful update just closes the screen.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.SaveTeacherExperience;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.DatePickerDialog;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.TimeFilterCallBack;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AddTeachingJingLiActivity extends UIFragmentActivity implements View.OnClickListener, TimeFilterCallBack {
    private TextView jingli_startTime_tv, jingli_endTime_tv;
    private EditText jingli_content_tv;
    /**
     * Start and end dates sent with the request. They are set from the bean in edit mode or by
     * timeFilter, and stay null if neither has happened.
     */
    private String startTime;
    private String endTime;
    private Teacher.DataBean.TeacherListBean teacherListBean;
    /**
     * Existing entry passed as "bean"; when it is non-null, the confirm button updates instead of
     * creating.
     */
    private SaveTeacherExperience.DataBean.TeachingExperienceCommonBean commonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.ac_add_jingli);
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");
        commonBean = (SaveTeacherExperience.DataBean.TeachingExperienceCommonBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("添加教学经历");
        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("确定");
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setOnClickListener(this);

        jingli_startTime_tv = (TextView) findViewById(R.id.jingli_startTime_tv);
        jingli_endTime_tv = (TextView) findViewById(R.id.jingli_endTime_tv);
        jingli_content_tv = (EditText) findViewById(R.id.jingli_content_tv);
        jingli_startTime_tv.setOnClickListener(this);
        jingli_endTime_tv.setOnClickListener(this);
        jingli_content_tv.setOnClickListener(this);

        // Edit mode shows the stored dates with the same prefixes timeFilter uses and puts the
        // stored text in the editor.
        if (commonBean != null) {
            startTime = commonBean.getStartTime();
            endTime = commonBean.getEndTime();
            jingli_startTime_tv.setText("开始时间:" + startTime);
            jingli_endTime_tv.setText("结束时间:" + endTime);
            jingli_content_tv.setText(commonBean.getExperience());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both date labels open the same dialog, because its callback delivers start and end
            // in a single call.
            case R.id.jingli_endTime_tv:
            case R.id.jingli_startTime_tv:
                DatePickerDialog dialog = new DatePickerDialog(this, this);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                dialog.show();
                // Clearing the padding and setting the width to match the parent makes the picker
                // span the full screen width at the bottom edge.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                // The dates come from the fields, not the labels, so the label prefixes never
                // reach the server.
                String content = jingli_content_tv.getText().toString().trim();
                if (commonBean != null) {
                    updateTeacherExperience(commonBean.getId(), content, startTime, endTime);
                } else {
                    saveTeacherExperience(content, startTime, endTime);
                }
                break;
        }
    }

    private void saveTeacherExperience(String experience, String startTime, String endTime) {
        DialogUtil.showProgressDialog(this);
        final RequestParams params = new RequestParams();
        params.put("experience", experience);
        // Without a teacher, tId is sent as an empty value.
        if (teacherListBean != null) {
            params.put("tId", teacherListBean.getId());
        } else {
            params.put("tId", "");
        }
        params.put("beginTime", startTime);
        params.put("endTime", endTime);
        HttpUtil.startHttp(app, HttpUtil.URL + "/teacher2_1_0/saveTeacherExperience", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject object) {
                DialogUtil.dismissDialog();
                SaveTeacherExperience successEntity = new Gson().fromJson(
                        object.toString(), SaveTeacherExperience.class);
                // The server message is toasted whatever the code is.
                APPUtil.showToast(AddTeachingJingLiActivity.this, successEntity.getMsg());
                if (successEntity.getCode() == 0) {

                    // The launching intent is reused as the result, so its original extras go back
                    // together with the new entry under "jingLi".
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jingLi", successEntity.getData().getTeachingExperienceCommon());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void updateTeacherExperience(String id, String experience, String beginTime, String endTime) {
        DialogUtil.showProgressDialog(this);
        final RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("experience", experience);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        HttpUtil.startHttp(app, HttpUtil.URL + "/teacher2_1_0/updateTeacherExperience", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject object) {
                DialogUtil.dismissDialog();
                // The screen closes only when the update succeeds; otherwise the server message is
                // shown. No result is set, so the caller receives no data after an update.
                int code = object.optInt("code");
                if (code == 0) {
                    APPUtil.showToast(AddTeachingJingLiActivity.this, "修改成功");
                    AppManager.getAppManager().finishActivity();
                } else {
                    APPUtil.showToast(AddTeachingJingLiActivity.this, object.optString("msg"));
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes through AppManager and skips the default handling.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void timeFilter(String time1, String time2) {
        // The date dialog receives this activity as its callback. This method stores both dates
        // for the request and shows them with fixed prefixes.
        startTime = time1;
        endTime = time2;
        jingli_startTime_tv.setText("开始时间:" + startTime);
        jingli_endTime_tv.setText("结束时间:" + endTime);
    }

    @Override
    public void timeFilter2(String time1, String time2, String time3) {

    }
}

/*
 * Lets the user view and add teaching concepts and returns the concepts added here to the caller.
 * On creation it loads either by a comma-joined id string from the "idLinian" extra, when no
 * teacher was passed and that string is non-empty, or by the teacher's id otherwise. Loaded data
 * fills two tag layouts: linian_fl with tcfList titles and linian_fl2 with concept titles. The add
 * button saves the typed text, appends the saved concept to conceptBeanList and redraws linian_fl2
 * from that list. The confirm button joins conceptBeanList into the idLinian and TvLinian result
 * extras.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.AddLiNian;
import com.bralevo.shop.mobile.classroom.domain.LiNian;
import com.bralevo.shop.mobile.classroom.domain.LiNian2;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 教学理念
 */
public class TeachingLinianActivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Taken from the "teacher" extra and may be null; every request then sends an empty tId.
     */
    private Teacher.DataBean.TeacherListBean teacherListBean;
    /**
     * Upper tag area, filled with tcfList titles by either load method.
     */
    private TagFlowLayout linian_fl;
    private EditText linian_edt;
    private TextView linian_add_tv;
    /**
     * Lower tag area, showing concept titles from the load, or from conceptBeanList after an add.
     */
    private TagFlowLayout linian_fl2;
    /**
     * Created in the constructor so it exists before any callback runs. Only successful saves from
     * the add button fill it, and it alone feeds the confirm result.
     */
    private List<AddLiNian.DataBean.TeacherConceptBean> conceptBeanList;

    public TeachingLinianActivity() {
        conceptBeanList=new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_teaching_linian);
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");
        initView();

    }

    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title= (TextView) findViewById(R.id.title_textView);
        title.setText("教学理念");

        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("确定");
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setOnClickListener(this);

        linian_fl= (TagFlowLayout) findViewById(R.id.linian_fl);
        linian_fl2 = (TagFlowLayout) findViewById(R.id.linian_fl2);

        linian_add_tv= (TextView) findViewById(R.id.linian_add_tv);
        linian_add_tv.setOnClickListener(this);

        linian_edt = (EditText) findViewById(R.id.linian_edt);

        // Chooses the load: with teacherListBean null and idLinian "4,9",
        // searchTeaConceptByIds("4,9") runs; with a teacher, or with an empty idLinian,
        // searchTeacherConcept runs.
        String idLinian = getIntent().getStringExtra("idLinian");
        if (teacherListBean == null && !StringUtils.isEmpty(idLinian)) {
            searchTeaConceptByIds(idLinian);
        } else {
            searchTeacherConcept();
        }
    }

    /**
     * 查询教学理念
     */
    private void searchTeacherConcept() {
        // Called once from initView, so unlike the other screens the data is not reloaded on
        // resume.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        if (teacherListBean != null) {
            params.put("tId", teacherListBean.getId());
        } else {
            params.put("tId", "");
        }
        // Fetches only the first page of 10, sent here as int values.
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/searchTeacherConcept", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                final LiNian liNian = new Gson().fromJson(obj.toString(), LiNian.class);
                // With no data the method returns after dismissing the dialog and leaves both tag
                // areas untouched.
                if (liNian.getData() == null) {
                    return;
                }

                final LayoutInflater mInflater = LayoutInflater.from(TeachingLinianActivity.this);
                linian_fl.setAdapter(new TagAdapter<LiNian.DataBean.TcfListBean>(liNian.getData().getTcfList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, LiNian.DataBean.TcfListBean bean) {
                        // Inflating against the parent with attachToRoot false gives the tag the
                        // parent's layout params; the returned view is attached by TagFlowLayout.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, linian_fl, false);
                        tv.setText(bean.getTitle());
                        return tv;
                    }
                });

                // An empty or missing tcList returns early, so linian_fl2 keeps whatever it showed
                // before.
                if (liNian.getData().getTcList() == null || liNian.getData().getTcList().isEmpty()) {
                    return;
                }

                linian_fl2.setAdapter(new TagAdapter<LiNian.DataBean.TcListBean>(liNian.getData().getTcList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, LiNian.DataBean.TcListBean bean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, linian_fl2, false);
                        tv.setText(bean.getConceptTitle());
                        return tv;
                    }
                });
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });

    }

    /**
     * 删除理念
     */
    private void deleteTeacherConcept(String id) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/deleteTeacherConcept", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });

    }

    /**
     * Loads by a single comma-joined id string; tpcList fills linian_fl2 and tcfList fills
     * linian_fl.
     */
    private void searchTeaConceptByIds(String ids) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/searchTeaConceptByIds", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();

                final LiNian2 linian2 = new Gson().fromJson(obj.toString(), LiNian2.class);
                // Returns on null data after the dialog is already dismissed, leaving both tag
                // areas as they were.
                if (linian2.getData() == null) {
                    return;
                }

                final LayoutInflater mInflater = LayoutInflater.from(TeachingLinianActivity.this);
                // Concepts shown here are not copied into conceptBeanList, so confirming without
                // adding anything returns no idLinian or TvLinian extra.
                linian_fl2.setAdapter(new TagAdapter<LiNian2.DataBean.TpcListBean>(linian2.getData().getTpcList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, LiNian2.DataBean.TpcListBean bean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, linian_fl2, false);
                        tv.setText(bean.getConceptTitle());
                        return tv;
                    }
                });

                linian_fl.setAdapter(new TagAdapter<LiNian2.DataBean.TcfListBean>(linian2.getData().getTcfList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, LiNian2.DataBean.TcfListBean bean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, linian_fl, false);
                        tv.setText(bean.getTitle());
                        return tv;
                    }
                });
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
            case R.id.linian_add_tv:
                DialogUtil.showProgressDialog(this);
                RequestParams params = new RequestParams();
                // Sends the trimmed text of the edit field; the field is not cleared after saving.
                params.put("conceptTitle",linian_edt.getText().toString().trim());
                if (teacherListBean != null) {
                    params.put("tId", teacherListBean.getId());
                } else {
                    // Without a teacher the concept is saved with an empty tId.
                    params.put("tId", "");
                }
                HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/saveTeacherConcept", params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        final AddLiNian addLiNian = new Gson().fromJson(obj.toString(), AddLiNian.class);
                        // Only code 0 appends the saved concept; on any other code the list and
                        // tags stay as they were.
                        if (addLiNian.getCode() == 0) {
                            conceptBeanList.add(addLiNian.getData().getTeacherConcept());
                            final LayoutInflater mInflater = LayoutInflater.from(TeachingLinianActivity.this);
                            // A new adapter is built over the whole list each time, so linian_fl2
                            // then shows only concepts saved on this screen and replaces what the
                            // load had displayed.
                            linian_fl2.setAdapter(new TagAdapter<AddLiNian.DataBean.TeacherConceptBean>(conceptBeanList) {

                                @Override
                                public View getView(FlowLayout parent, int position, AddLiNian.DataBean.TeacherConceptBean bean) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, linian_fl2, false);
                                    tv.setText(bean.getConceptTitle());
                                    return tv;
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.left_button:
                // Leaves without calling setResult here, unlike the confirm button.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                String result = "";
                String resultText = "";
                // Joins ids and titles with a trailing comma, e.g. concepts (5, "X") and (8, "Y")
                // give "5,8," and "X,Y,", trimmed below to "5,8" and "X,Y".
                for (AddLiNian.DataBean.TeacherConceptBean bean : conceptBeanList) {
                    result += bean.getId() + ",";
                    resultText += bean.getConceptTitle() + ",";
                }
                // The starting intent is reused as the result, so its original extras, including
                // any incoming idLinian, go back unless overwritten below.
                Intent intent = getIntent();
                // Extras are put only when at least one concept was saved.
                if (result.length() > 0) {
                    intent.putExtra("idLinian", result.substring(0, result.length() - 1));
                    intent.putExtra("TvLinian", resultText.substring(0, resultText.length() - 1));
                }
                // RESULT_OK is returned even when nothing was added.
                setResult(RESULT_OK, intent);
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

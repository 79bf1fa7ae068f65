/*
 * Lets the user view and add features for a teacher and returns the features added here to the
 * caller. Two tag layouts are filled from the server: fl with the titles in tffList, and fl2 with
 * the features attached to the teacher. onCreate picks the lookup: by feature ids when no teacher
 * bean came in but an idTedian extra did, and by teacher otherwise. Each save from the text box
 * appends the server's returned feature to featureBeen and redraws fl2 from that list. The confirm
 * button joins featureBeen's ids and titles into the result intent.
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
import com.bralevo.shop.mobile.classroom.domain.AddTedian;
import com.bralevo.shop.mobile.classroom.domain.TeDian;
import com.bralevo.shop.mobile.classroom.domain.TeDian2;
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

public class TeachingTedianActivity extends UIFragmentActivity implements View.OnClickListener {

    private TagFlowLayout fl;
    private TagFlowLayout fl2;
    /**
     * Holds the features saved while this screen is open, in save order. It feeds both fl2 after a
     * save and the ids and titles returned on confirm. It starts empty, so features loaded by a
     * search are never in it.
     */
    private List<AddTedian.DataBean.TeacherFeatureBean> featureBeen = new ArrayList<>();
    /**
     * Teacher taken from the launching intent; when it is absent, requests send an empty tId.
     */
    private Teacher.DataBean.TeacherListBean teacherListBean;
    private EditText tedian_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_teaching_tedian);
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");

        String idTedian = getIntent().getStringExtra("idTedian");
        initView();
        // With no teacher and a non-empty idTedian, the ids lookup is used. In every other case,
        // including a teacher together with ids, the teacher lookup runs.
        if (teacherListBean == null && !StringUtils.isEmpty(idTedian)) {
            searchTeaFeatureByIds(idTedian);
        } else {
            searchTeacherFeature();
        }
    }


    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("教学特点");
        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("确定");
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setOnClickListener(this);


        fl = (TagFlowLayout) findViewById(R.id.fl);
        fl2 = (TagFlowLayout) findViewById(R.id.fl2);
        TextView tedian_save_tv = (TextView) findViewById(R.id.tedian_save_tv);
        tedian_save_tv.setOnClickListener(this);
        tedian_edt = (EditText) findViewById(R.id.tedian_edt);

    }

    /**
     * Requests only the first page of 10 features for the teacher, or with an empty tId when there
     * is no teacher bean.
     */
    private void searchTeacherFeature() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        if (teacherListBean != null) {
            params.put("tId", teacherListBean.getId());
        } else {
            params.put("tId", "");
        }
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/searchTeacherFeature", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                TeDian teDian = new Gson().fromJson(obj.toString(), TeDian.class);
                final LayoutInflater mInflater = LayoutInflater.from(TeachingTedianActivity.this);
                // fl always receives the tffList, shown by title.
                fl.setAdapter(new TagAdapter<TeDian.DataBean.TffListBean>(teDian.getData().getTffList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TeDian.DataBean.TffListBean tffListBean) {
                        // Each tag is inflated from the tv layout without being attached; the flow
                        // layout adds the returned view itself.
                        TextView tv = (TextView) mInflater.inflate(
                                R.layout.tv,
                                fl, false);
                        tv.setText(tffListBean.getTitle());
                        return tv;
                    }
                });

                // fl2 is set only when tfList has entries, so an empty or missing list leaves fl2
                // as it was.
                if (teDian.getData().getTfList()!=null && !teDian.getData().getTfList().isEmpty()){
                    fl2.setAdapter(new TagAdapter<TeDian.DataBean.TfListBean>(teDian.getData().getTfList()) {
                        @Override
                        public View getView(FlowLayout parent, int position, TeDian.DataBean.TfListBean tfListBean) {
                            TextView tv = (TextView) mInflater.inflate(
                                    R.layout.tv,
                                    fl2, false);
                            tv.setText(tfListBean.getFeatureTitle());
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
    }

    /**
     * Fetches features by the id string that arrived as idTedian, the same key this screen writes
     * on its result, then fills fl2 from tpcList and fl from tffList.
     */
    private void searchTeaFeatureByIds(String ids) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/searchTeaFeatureByIds", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // TeDian2 differs from TeDian in that the teacher's features arrive under tpcList.
                TeDian2 teDian = new Gson().fromJson(obj.toString(), TeDian2.class);
                final LayoutInflater mInflater = LayoutInflater.from(TeachingTedianActivity.this);
                fl2.setAdapter(new TagAdapter<TeDian2.DataBean.TpcListBean>(teDian.getData().getTpcList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TeDian2.DataBean.TpcListBean tffListBean) {
                        TextView tv = (TextView) mInflater.inflate(
                                R.layout.tv,
                                fl2, false);
                        tv.setText(tffListBean.getFeatureTitle());
                        return tv;
                    }
                });
                fl.setAdapter(new TagAdapter<TeDian2.DataBean.TffListBean>(teDian.getData().getTffList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TeDian2.DataBean.TffListBean tffListBean) {
                        TextView tv = (TextView) mInflater.inflate(
                                R.layout.tv,
                                fl, false);
                        tv.setText(tffListBean.getTitle());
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

    private void deleteTeacherFeature() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", "");
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/deleteTeacherFeature", params, new HttpUtil.HttpCallBack() {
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
     * Posts the trimmed text of the input box as a new feature for the teacher, with an empty tId
     * when there is no teacher bean.
     */
    private void saveTeacherFeature() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("featureTitle", tedian_edt.getText().toString().trim());
        if (teacherListBean != null) {
            params.put("tId", teacherListBean.getId());
        } else {
            params.put("tId", "");
        }
        HttpUtil.startHttp(this, HttpUtil.URL + "/teacher2_1_0/saveTeacherFeature", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                AddTedian addTedian = new Gson().fromJson(obj.toString(), AddTedian.class);
                // Only code 0 adds the returned feature; any other code just leaves the dialog
                // closed and the tags unchanged.
                if (addTedian.getCode() == 0) {
                    featureBeen.add(addTedian.getData().getTeacherFeature());
                    final LayoutInflater mInflater = LayoutInflater.from(TeachingTedianActivity.this);
                    // A fresh adapter over featureBeen replaces fl2's content, so after a save fl2
                    // lists only the features saved on this screen.
                    fl2.setAdapter(new TagAdapter<AddTedian.DataBean.TeacherFeatureBean>(featureBeen) {
                        @Override
                        public View getView(FlowLayout parent, int position, AddTedian.DataBean.TeacherFeatureBean tedian) {
                            TextView tv = (TextView) mInflater.inflate(
                                    R.layout.tv,
                                    fl2, false);
                            tv.setText(tedian.getFeatureTitle());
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tedian_save_tv:
                saveTeacherFeature();
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:

                // Joins ids and titles in the same order. For example, features with ids 3 and 7
                // titled A and B give "3,7" and "A,B" once the trailing commas are cut.
                String str = "";
                String tv = "";
                for (AddTedian.DataBean.TeacherFeatureBean f : featureBeen) {
                    str = str + f.getId() + ",";
                    tv = tv + f.getFeatureTitle() + ",";
                }
                // The launching intent is reused as the result. When nothing was saved, its
                // original idTedian extra goes back unchanged; otherwise putExtra overwrites it.
                Intent intent = getIntent();
                if (str.length() > 0) {
                    intent.putExtra("idTedian", str.substring(0, str.length() - 1));
                    intent.putExtra("TvTedian", tv.substring(0, tv.length() - 1));
                }
                // The result is RESULT_OK even when no feature was saved.
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes without calling setResult, so the caller receives
        // RESULT_CANCELED with no data. AppManager's finishActivity() is then called as well.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

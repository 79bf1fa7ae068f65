/*
 * Shows the school's teaching-feature tags in two flow layouts and lets the user add a feature of
 * their own. onCreate registers the activity with AppManager, binds views, then calls
 * showTeachingFeature(). That method requests page 1 with pageSize 10 and fills fl from the clist
 * titles and fl2 from the ctfList feature titles. saveFeature() posts the text of tedian_edt and
 * then calls showTeachingFeature() again, so both tag lists are rebuilt from the server. The
 * title-bar button and the back key both close the screen through AppManager.finishActivity().
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.TeSe;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.json.JSONObject;

/**
 * 办学特色
 */
public class TeachingTeSeActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Holds one tag per clist entry, labelled with its title.
     */
    private TagFlowLayout fl;
    /**
     * Holds one tag per ctfList entry, labelled with its featureTitle.
     */
    private TagFlowLayout fl2;
    private EditText tedian_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_teaching_tedian);
        initView();
        showTeachingFeature();
    }

    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("办学特色");

        fl = (TagFlowLayout) findViewById(R.id.fl);
        fl2 = (TagFlowLayout) findViewById(R.id.fl2);

        TextView tedian_save_tv = (TextView) findViewById(R.id.tedian_save_tv);
        tedian_save_tv.setOnClickListener(this);

        tedian_edt = (EditText) findViewById(R.id.tedian_edt);
    }

    private void showTeachingFeature() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("pageSize", 10);
        params.put("pageNo", 1);
        HttpUtil.startHttp(this, HttpUtil.showTeachingFeature, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The dialog is closed before parsing, so it also goes away when the response has
                // no data.
                DialogUtil.dismissDialog();
                final TeSe teSe = new Gson().fromJson(obj.toString(), TeSe.class);
                // Without a data object both layouts keep their previous adapters; on a first load
                // this leaves both tag areas empty.
                if (teSe.getData() == null) {
                    return;
                }
                final LayoutInflater mInflater = LayoutInflater.from(TeachingTeSeActivity.this);
                fl.setAdapter(new TagAdapter<TeSe.DataBean.ClistBean>(teSe.getData().getClist()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TeSe.DataBean.ClistBean bean) {
                        // Inflated with attachToRoot false because the view is returned to the
                        // adapter, and the flow layout, not the inflater, adds it as a child.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, fl, false);
                        tv.setText(bean.getTitle());
                        return tv;
                    }
                });
                // fl2 only gets a new adapter when ctfList has entries; a null or empty list
                // leaves whatever fl2 showed before, for example after a save whose reload returns
                // no ctfList.
                if (teSe.getData().getCtfList() != null && !teSe.getData().getCtfList().isEmpty()) {
                    fl2.setAdapter(new TagAdapter<TeSe.DataBean.CtfListBean>(teSe.getData().getCtfList()) {
                        @Override
                        public View getView(FlowLayout parent, int position, TeSe.DataBean.CtfListBean bean) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv, fl2, false);
                            tv.setText(bean.getFeatureTitle());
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

    private void saveFeature() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The text is trimmed before sending; an empty field still sends featureTitle as an empty
        // string.
        params.put("featureTitle", tedian_edt.getText().toString().trim());
        HttpUtil.startHttp(this, HttpUtil.saveFeature, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                TeSe sa = new Gson().fromJson(obj.toString(), TeSe.class);
                // The reply's code is not looked at: any response that reaches onOk triggers a
                // full reload, which opens its own progress dialog.
                showTeachingFeature();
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
            case R.id.tedian_save_tv://加号 添加自己的办学特色
                saveFeature();
                break;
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

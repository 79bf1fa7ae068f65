/*
 * Shows a featured classroom's home page. The title first uses the name passed in the intent.
 * getData then requests the classroom details by the passed id and, on success, replaces the name
 * and fills the introduction, address and phone. Below them, four fragments show the rating and
 * the reviews. A progress dialog covers the request and is dismissed in both callbacks.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCommenFuwu;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCommenLaoshi;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCommenjigouLaoshi;
import com.bralevo.shop.mobile.classroom.fragment.FragmentCommenjigouketang;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 精选课堂主页（我的资料）：课堂名称（extra "name"）、简介、地址、电话，取自 keTangJingXuanZhuYeV2
 * （extra "keTangId"）；下面是评分和评价列表（课堂、机构、教师）。
 */
public class JingXuanKeTangZhuYeActivity extends UIFragmentActivity {

    private TextView zhuye_name;
    private TextView zhuye_jianjie;
    private TextView zhuye_address;
    private TextView zhuye_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingxuan_ketang_zhuye);
        ((TextView) findViewById(R.id.title_textView)).setText("课堂主页");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhuye_name = (TextView) findViewById(R.id.zhuye_name);
        zhuye_jianjie = (TextView) findViewById(R.id.zhuye_jianjie);
        zhuye_address = (TextView) findViewById(R.id.zhuye_address);
        zhuye_phone = (TextView) findViewById(R.id.zhuye_phone);
        // Shown at once so the page has a title while the request runs; a successful reply
        // overwrites it with changDiMing.
        zhuye_name.setText(getIntent().getStringExtra("name"));
        getData(getIntent().getStringExtra("keTangId"));
        // On recreation the fragment manager restores the four fragments itself, so adding them
        // again would stack duplicates in each container.
        if (savedInstanceState == null) {
            // 评分, 课堂评价, 机构评价, 教师评价
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.zhuye_fuwu, new FragmentCommenFuwu())
                    .add(R.id.zhuye_laoshi, new FragmentCommenLaoshi())
                    .add(R.id.zhuye_jigouketang, new FragmentCommenjigouketang())
                    .add(R.id.zhuye_jigoulaoshi, new FragmentCommenjigouLaoshi())
                    .commit();
        }
    }

    private void getData(String keTangId) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGJINGXUANZHUYE, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Dismissed first on both paths, so the dialog never stays up after the reply.
                DialogUtil.dismissDialog();
                // optString gives an empty string for absent keys, so a missing field blanks its
                // view instead of throwing.
                if ("1".equals(obj.optString("code"))) {
                    zhuye_name.setText(obj.optString("changDiMing"));
                    zhuye_jianjie.setText(obj.optString("jianJie"));
                    zhuye_address.setText(obj.optString("diZhi"));
                    zhuye_phone.setText(obj.optString("dianHua"));
                } else {
                    showToast(obj.optString("message"));
                }
            }

            @Override
            public void onFail() {
                // A network failure only closes the dialog; the views keep whatever they already
                // showed, with no message.
                DialogUtil.dismissDialog();
            }
        });
    }
}

/*
 * Shows one teaching point's details: avatar, open state, creation time, contact phone, manager,
 * address and course, teacher and registration counts. The point is identified by the "oid" intent
 * extra. initView binds the views, then starts a request to showOrganization. The callback maps
 * the whole JSON reply into a PointDetail with Gson and fills the views from its organization bean
 * and its count fields.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.PointDetail;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class PointDetailActivity extends UIFragmentActivity implements View.OnClickListener {
    private ImageView point_detail_iv;
    private TextView point_createTime_tv, point_phone_tv, point_person_tv,
            point_address_tv, point_count_tv, point_teacherCount_tv, point_ybmCount_tv, detail_state_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_point_detail);
        initView();
    }

    private void initView() {
        // The caller must put "oid" in the intent. If it is missing, the request is sent with a
        // null oid.
        String oid = getIntent().getStringExtra("oid");
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        Button left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("教学点详情");
        left_button.setOnClickListener(this);

        point_detail_iv = (ImageView) findViewById(R.id.point_detail_iv);
        point_createTime_tv = (TextView) findViewById(R.id.point_createTime_tv);
        point_phone_tv = (TextView) findViewById(R.id.point_phone_tv);
        point_person_tv = (TextView) findViewById(R.id.point_person_tv);
        point_address_tv = (TextView) findViewById(R.id.point_address_tv);
        point_count_tv = (TextView) findViewById(R.id.point_count_tv);
        point_teacherCount_tv = (TextView) findViewById(R.id.point_teacherCount_tv);
        point_ybmCount_tv = (TextView) findViewById(R.id.point_ybmCount_tv);
        detail_state_tv = (TextView) findViewById(R.id.detail_state_tv);
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("oid", oid);
        HttpUtil.startHttp(app, HttpUtil.showOrganization, params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        // The progress dialog is dismissed before parsing, so an exception while
                        // binding cannot leave it open.
                        DialogUtil.dismissDialog();
                        // The whole response, including any code and msg fields, is mapped into
                        // PointDetail. Its data and organization parts are then read with no check
                        // of a result code.
                        PointDetail detail = new Gson().fromJson(obj.toString(), PointDetail.class);
                        PointDetail.DataBean.OrganizationBean bean = detail.getData().getOrganization();
                        // The avatar path is appended to the CDN base. The placeholder stays
                        // visible while the image loads.
                        Picasso.with(PointDetailActivity.this).load("http://cdn.example/" + detail.getData().getOrganization().getAvatar())
                                .placeholder(R.drawable.icon_head_no_sign_in).into(point_detail_iv);
                        // Only isOpen == 1 shows the open label. Every other value, such as 0,
                        // shows the closed label.
                        if (bean.getIsOpen() == 1) {
                            detail_state_tv.setText("营业");
                        } else {
                            detail_state_tv.setText("关闭");
                        }
                        point_createTime_tv.setText(bean.getCreateTime());
                        point_phone_tv.setText(bean.getAccount());
                        point_person_tv.setText(bean.getManager());
                        // The address parts are joined with no separator, for example province,
                        // city, district and street run together in that order.
                        point_address_tv.setText(bean.getProvince() +
                                bean.getCity() + bean.getDistrict() + bean.getAddress());
                        // Appending "" turns each count into a String, so setText shows the number
                        // as text.
                        point_count_tv.setText(detail.getData().getCourseNum() + "");
                        point_teacherCount_tv.setText(detail.getData().getTeacherNum() + "");
                        point_ybmCount_tv.setText(detail.getData().getRegistrationNum() + "");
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
                // The back button is the only view this activity registers for clicks.
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }
}

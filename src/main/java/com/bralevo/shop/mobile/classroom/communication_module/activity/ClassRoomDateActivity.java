package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 课堂设置：课堂的名称、电话和地址（keTangSheZhi），地址可以改（xiuGaiKeTangDiZhi）。
 */
public class ClassRoomDateActivity extends UIFragmentActivity implements View.OnClickListener {

    private TextView ketang_name;
    private TextView ketang_phone;
    private EditText ketang_address;
    private String keTangId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_date);
        ((TextView) findViewById(R.id.title_textView)).setText("课堂设置");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        ketang_name = (TextView) findViewById(R.id.ketang_name);
        ketang_phone = (TextView) findViewById(R.id.ketang_phone);
        ketang_address = (EditText) findViewById(R.id.ketang_address);
        findViewById(R.id.ketang_save).setOnClickListener(this);
        keTangId = getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", "");
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGSHEZHI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                if ("1".equals(obj.optString("code"))) {
                    ketang_name.setText(obj.optString("changDiMing"));
                    ketang_phone.setText(obj.optString("dianHua"));
                    ketang_address.setText(obj.optString("diZhi"));
                } else {
                    showToast(obj.optString("message"));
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
                finish();
                break;
            case R.id.ketang_save:
                String diZhi = ketang_address.getText().toString().trim();
                if (TextUtils.isEmpty(diZhi)) {
                    showToast("请输入课堂地址");
                    return;
                }
                saveAddress(diZhi);
                break;
        }
    }

    private void saveAddress(String diZhi) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);
        params.put("diZhi", diZhi);
        HttpUtil.startHttp(this, HttpUtil.URL_XIUGAIKETANGDIZHI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                showToast(obj.optString("message"));
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

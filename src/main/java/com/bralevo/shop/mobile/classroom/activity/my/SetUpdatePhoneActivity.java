/*
 * Handles two steps on one screen. The code button checks the new number and asks
 * ForgetPwd1Activity.sendCode to send a code to it. The submit button checks the number and the
 * code and posts them to "register/updatePhone". The number is read from the field on every click,
 * so each step uses whatever is typed at that moment. On code "0" the saved login name in "User"
 * becomes the new number, "-999" opens the login screen, and any other code shows msg.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ForgetPwd1Activity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改绑定手机号：新手机号收验证码，提交后登录用的手机号换成新的。
 */
public class SetUpdatePhoneActivity extends UIFragmentActivity implements View.OnClickListener {

    private EditText phone_edit_new;
    private EditText phone_edit_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_update_phone);
        ((TextView) findViewById(R.id.title_textView)).setText("修改手机号");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        phone_edit_new = (EditText) findViewById(R.id.phone_edit_new);
        phone_edit_code = (EditText) findViewById(R.id.phone_edit_code);
        findViewById(R.id.phone_text_code).setOnClickListener(this);
        findViewById(R.id.phone_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch for every button, including back, where it goes unused.
        String phone = phone_edit_new.getText().toString().trim();
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.phone_text_code:
                // An invalid number returns before sendCode, so no code is requested.
                if (!StringUtils.isPhone(phone)) {
                    showToast(R.string.input_phone);
                    return;
                }
                ForgetPwd1Activity.sendCode(this, phone);
                break;
            case R.id.phone_submit:
                APPUtil.hideSoftInput(this);
                String code = phone_edit_code.getText().toString().trim();
                // The checks run in order and only the first failure is shown, so a bad number is
                // reported before an empty code.
                if (!StringUtils.isPhone(phone)) {
                    showToast(R.string.input_phone);
                } else if (StringUtils.isEmpty(code)) {
                    showToast(R.string.input_code);
                } else {
                    updatePhone(phone, code);
                }
                break;
        }
    }

    /**
     * phone is final because the callback reads it after the answer arrives.
     */
    private void updatePhone(final String phone, String code) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("tel", phone);
        params.put("code", code);
        HttpUtil.startHttp(app, HttpUtil.URL + "register/updatePhone", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                if ("0".equals(code)) {
                    // 登录页记住的账号换成新手机号
                    getSharedPreferences("User", MODE_PRIVATE).edit().putString("name", phone).commit();
                    showToast(obj.optString("msg"));
                    // commit() above writes synchronously, so the new name is stored before
                    // finish() runs.
                    finish();
                } else if ("-999".equals(code)) {
                    startActivity(new Intent(SetUpdatePhoneActivity.this, LoginActivity.class));
                } else {
                    showToast(obj.optString("msg"));
                }
            }

            @Override
            public void onFail() {
                // On failure only the dialog closes; the screen and its input stay as they were.
                DialogUtil.dismissDialog();
            }
        });
    }
}

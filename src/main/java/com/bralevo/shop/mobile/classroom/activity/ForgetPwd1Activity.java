/*
 * Resets a forgotten password in two requests. The code link validates the phone and calls
 * sendCode, and submit validates phone, code and a 6 to 12 character password before resetPwd
 * posts them. Both requests show a progress dialog that each callback, on success or failure,
 * dismisses. sendCode is static and takes any UIFragmentActivity for its dialog and toasts.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 忘记密码：手机号收验证码，填验证码和新密码，重设登录密码（yongHuXiuGaiMiMa）后回到登录。
 */
public class ForgetPwd1Activity extends UIFragmentActivity implements View.OnClickListener {

    private EditText forget_edit_phone;
    private EditText forget_edit_code;
    private EditText forget_edit_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd1);
        ((TextView) findViewById(R.id.title_textView)).setText("找回密码");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        forget_edit_phone = (EditText) findViewById(R.id.forget_edit_phone);
        forget_edit_code = (EditText) findViewById(R.id.forget_edit_code);
        forget_edit_pwd = (EditText) findViewById(R.id.forget_edit_pwd);
        findViewById(R.id.forget_text_code).setOnClickListener(this);
        findViewById(R.id.forget_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.forget_text_code: {
                String phone = forget_edit_phone.getText().toString().trim();
                // Stops before any request when the phone fails StringUtils.isPhone; returning
                // here has the same effect as breaking out of the switch.
                if (!StringUtils.isPhone(phone)) {
                    showToast(R.string.input_phone);
                    return;
                }
                sendCode(this, phone);
                break;
            }
            case R.id.forget_submit: {
                APPUtil.hideSoftInput(this);
                String phone = forget_edit_phone.getText().toString().trim();
                String code = forget_edit_code.getText().toString().trim();
                String pwd = forget_edit_pwd.getText().toString().trim();
                if (!StringUtils.isPhone(phone)) {
                    showToast(R.string.input_phone);
                } else if (StringUtils.isEmpty(code)) {
                    showToast(R.string.input_code);
                } else if (pwd.length() < 6 || pwd.length() > 12) {
                    showToast("请输入6-12位的密码");
                } else {
                    // Only reached when all three checks pass, and only the first failed check is
                    // reported.
                    resetPwd(phone, code, pwd);
                }
                break;
            }
        }
    }

    /** 发验证码到 phone（register/getCodeforRegister）；修改手机号也用它 */
    public static void sendCode(final UIFragmentActivity activity, final String phone) {
        DialogUtil.showProgressDialog(activity);
        RequestParams params = new RequestParams();
        params.put("tel", phone);
        HttpUtil.startHttp(activity, HttpUtil.URL + "register/getCodeforRegister", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // This endpoint reports success as code "0"; any other code shows the server's msg
                // text instead.
                if ("0".equals(obj.optString("code"))) {
                    activity.showToast("验证码已发送至" + phone);
                } else {
                    activity.showToast(obj.optString("msg"));
                }
            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed, and no toast is shown.
                DialogUtil.dismissDialog();
            }
        });
    }

    private void resetPwd(String phone, String code, String pwd) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The phone number is sent as the user name, together with the code and the new password.
        params.put("yongHuMing", phone);
        params.put("yanZhengMa", code);
        params.put("xinMiMa", pwd);
        HttpUtil.startHttp(app, HttpUtil.URL_YONGHUXIUGAIMIMA, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The server's message is shown whatever the result; unlike the code request,
                // success here is code "1", and only then does the screen close.
                showToast(obj.optString("message"));
                if ("1".equals(obj.optString("code"))) {
                    finish();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

/*
 * Settings screen that links to password change, feedback and about screens, shows a fixed toast
 * for the version check, and performs logout. Logout runs three steps in order from one click:
 * Exit shows a progress dialog and posts a logOut request with the stored username, logout signs
 * out of the chat service through MyApplication, and Umeng profile sign-off follows. The
 * progressDialog field is shared: Exit creates it, and the HTTP callbacks and the chat logout
 * callbacks all dismiss it. On a successful chat logout, the stored password is blanked,
 * LoginActivity is opened and this screen is closed.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.communication_module.activity.AboutOneHourClassActivity;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 我的-设置
 */
public class MeSettingActivity extends UIFragmentActivity implements View.OnClickListener {
    private Button left_button;
    private TextView title_text;
    private LinearLayout set_exit_login;
    private TextView set_tv_version;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_me_setting);
        initView();
    }

    public void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("设置");

        findViewById(R.id.set_version).setOnClickListener(this);//检查版本更新
        findViewById(R.id.set_about).setOnClickListener(this);//给予支持
        findViewById(R.id.set_relative_update_pwd).setOnClickListener(this);//修改密码
        set_exit_login = (LinearLayout) findViewById(R.id.set_exit_login);//退出登录
        set_tv_version = (TextView) findViewById(R.id.set_tv_version);//版本
        // Shows the value from getVersion prefixed with "V".
        set_tv_version.setText("V" + getVersion());
        findViewById(R.id.setting_yijianfankui).setOnClickListener(this);//意见反馈

        left_button.setOnClickListener(this);
        // 退出
        set_exit_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.set_relative_update_pwd:// 修改密码
            Intent intent = new Intent(this, SetUpdatePwdActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;
        case R.id.setting_yijianfankui:// 意见反馈
            Intent intent_yijian = new Intent(this, YiJianActivity.class);
            startActivity(intent_yijian);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;
        case R.id.set_about:// 给予支持
            Intent intent_about = new Intent(this, AboutOneHourClassActivity.class);
            startActivity(intent_about);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;
        case R.id.set_version:// 版本更新
            // Makes no request; this entry always shows the same "latest version" toast.
            showToast("已是最新版本");
            break;
        case R.id.set_exit_login:// 退出登录
            // Exit must run before logout because logout's callbacks dismiss the dialog that Exit
            // creates; logout starts right away without waiting for the logOut response.
            Exit();
            logout();
            // Ends the Umeng analytics user profile so later events are not tied to this account.
            MobclickAgent.onProfileSignOff();
            break;
        case R.id.left_button:
            AppManager.getAppManager().finishActivity();
            break;

        default:
            break;
        }
    }

    private void Exit() {
        // Reads the login name saved under "username" in the private UserInfo preferences; a
        // missing entry yields an empty string, which is still sent as the phone parameter.
        SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        final String userName = mySharedPreferences.getString("username", "");
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.mydialog);
        // The dialog can be dismissed with back, so the request and chat logout continue without a
        // visible indicator.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在退出...");
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("phone", userName);

        HttpUtil.startHttp(this, "http://api.example/app/user/logOut", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                progressDialog.dismiss();
                // The server reply carries a string code and msg. A code of "0" needs no action
                // here because the chat logout path handles navigation. A code of "-999" opens
                // LoginActivity, and any other code shows msg as a toast.
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    // 退出成功，无需处理
                } else if (code.equals("-999")) {
                    Intent login = new Intent(MeSettingActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // A failed request only hides the dialog; the chat logout started alongside still
                // proceeds.
                progressDialog.dismiss();
            }
        });
    }

    // 退出环信
    private void logout() {
        getResources().getString(R.string.Are_logged_out);
        MyApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                // The chat service's callbacks post their work through runOnUiThread, so
                // preferences, the dialog and navigation are handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences mySharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();// 获取编辑器
                        // Only the password is blanked; the username stays in UserInfo for the
                        // next Exit call.
                        editor.putString("pwd", "");// 密码
                        // Uses commit rather than apply, so the write completes before the login
                        // screen is started.
                        editor.commit();
                        progressDialog.dismiss();
                        Intent intent = new Intent(MeSettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        // Closes this screen after starting login, so back from the login screen
                        // does not return to settings.
                        AppManager.getAppManager().finishActivity();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Shows the chat service's error text after a prefix, for example "退出失败："
                        // followed by the message.
                        showToast("退出失败：" + message);
                    }
                });
            }

        });
    }

}

/*
 * Settings screen that shows the local cache size and lets the user clear it, open the password
 * and bound-phone editors, or log out. Logging out is a chain of calls. A confirm dialog calls
 * outLogin(), whose response handler wipes stored credentials in the loginInfo, USER and UserInfo
 * preference files, signs out of the chat SDK through MyApplication, and then calls Exit(). Exit()
 * posts to /user/logOut and, on code "0", calls logout(), which signs out again, opens
 * LoginActivity and finishes this screen. The progress dialog opened in outLogin() stays up
 * through these steps and is closed by the callbacks in Exit() and logout().
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMOptions;
import com.bralevo.shop.mobile.classroom.DemoHelper;
import com.bralevo.shop.mobile.classroom.DemoModel;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.activity.SetUpdatePwdActivity;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DataCleanManager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.SysooLin;
import com.talretix.wallet.classroom.bean.DialogLin;
import com.talretix.wallet.classroom.utils.NiftyDialogBuilder;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 设置 页面
 */
public class SettingActivity extends UIFragmentActivity implements
		View.OnClickListener {

    private EMOptions chatOptions;
    private Dialog progressDialog;
    DemoModel model;
    private TextView local_cache_tv;
    /**
     * Application singleton, used by outLogin() for outLoginUser() and for the chat SDK logout.
     */
    private MyApplication myApp;
    /**
     * The USER preferences file, opened in onCreate; outLogin() reads the YongHuId key from it to
     * name the account being logged out.
     */
    private SharedPreferences mSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = MyApplication.getInstance();
        mSp = getSharedPreferences("USER", MODE_PRIVATE);

        setContentView(R.layout.activity_me_setting);
        chatOptions = new EMOptions();
        model = DemoHelper.getInstance().getModel();
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("设置");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        //缓存
        local_cache_tv = (TextView) findViewById(R.id.local_cache_tv);
        // getTotalCacheSize is declared to throw, so a failure is only logged and the label keeps
        // the text the layout gave it.
        try {
            local_cache_tv.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.clear_local_cache_rl).setOnClickListener(this);
        findViewById(R.id.modify_bangdingshouji_rl).setOnClickListener(this);
        findViewById(R.id.modify_pwd_rl).setOnClickListener(this);
        LinearLayout exit_ll = (LinearLayout) findViewById(R.id.exit_ll);
        exit_ll.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;

            // 修改密码
            case R.id.modify_pwd_rl:
                Intent intent = new Intent(this, SetUpdatePwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                break;

            // 修改绑定手机号
            case R.id.modify_bangdingshouji_rl:
                Intent intent_mobile = new Intent(this,
                        SetUpdatePhoneActivity.class);
                startActivity(intent_mobile);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);

                break;
            // 清除本地缓存
            case R.id.clear_local_cache_rl:
                DataCleanManager.clearAllCache(this);
                Toast.makeText(SettingActivity.this, "缓存已清空",
                        Toast.LENGTH_SHORT).show();
                // The size is read again after clearing so the label shows the emptied cache at
                // once; a failure here leaves the old size on screen.
                try {
                    local_cache_tv.setText(DataCleanManager
                            .getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //退出登录
            case R.id.exit_ll:
                // Logout only goes ahead after the user confirms in this two-button dialog;
                // cancelling just logs and keeps everything as it was.
                DialogLin.showDialog(SettingActivity.this, "温馨提示",
                        "确认要退出考拉微店...", false, true, DialogLin.BtnCount.two, new NiftyDialogBuilder.OnNiftyDialogCallBack() {
                            @Override
                            public void onOk(String msg) {
                                outLogin();
                                // Runs right after outLogin() returns and does not depend on the
                                // server's answer to the logout request.
                                MobclickAgent.onProfileSignOff();
                            }

                            @Override
                            public void onCancel() {
                                SysooLin.i("用户取消退出！");
                            }
                        });

                break;

            default:
                break;
        }
    }

    /**
     * Second step of logout, called at the end of outLogin()'s response handler. Sends the value
     * stored under "name" in the "User" preferences as the phone to /user/logOut. Code "0" hands
     * over to logout(), which closes the dialog and leaves the screen. Code "-999" closes the
     * dialog and opens LoginActivity without finishing this activity. Any other code, or a failed
     * request, only closes the dialog; the user stays here with local credentials already cleared.
     */
    private void Exit() {
        SharedPreferences sp = getSharedPreferences("User",
                MODE_PRIVATE);
        String userName = sp.getString("name", "");
        RequestParams params = new RequestParams();
        params.put("phone", userName);

        HttpUtil.startHttp(this, HttpUtil.URL + "/user/logOut", params,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject obj) {
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");
                        if (code.equals("0")) {
                            logout();

                        } else if (code.equals("-999")) {
                            // The isFinishing() check skips the dismissal when the activity is
                            // already closing.
                            if (!isFinishing()) {
                                DialogUtil.dismissDialog();
                            }

                            Intent intent = new Intent(SettingActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {

                            if (!isFinishing()) {
                                DialogUtil.dismissDialog();
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                        if (!isFinishing()) {
                            DialogUtil.dismissDialog();
                        }

                    }
                });
    }

    /**
     * Final step, reached only when /user/logOut answers code "0". On success the dialog is
     * closed, the UserInfo "pwd" key is blanked, LoginActivity opens with the slide animation and
     * this screen finishes; on error only the dialog is closed and the user stays here.
     */
    private void logout() {
        MyApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    DialogUtil.dismissDialog();
                }
                // Starting LoginActivity and finishing are posted with runOnUiThread, so they run
                // on the main thread whatever thread delivers the callback.
                SettingActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        SharedPreferences mySharedPreferences = getSharedPreferences(
                                "UserInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences
                                .edit();
                        editor.putString("pwd", "");
                        // commit() writes synchronously, so the blank password is stored before
                        // LoginActivity starts.
                        editor.commit();

                        Intent intent = new Intent(SettingActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in,
                                R.anim.base_slide_remain);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
            @Override
            public void onError(int code, String message) {
                if (!isFinishing()) {
                    DialogUtil.dismissDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling, so this screen closes whatever the
        // superclass does on back.
        finish();
    }


    /**
     * First step of logout. Shows the progress dialog and posts the stored YongHuId, or an empty
     * string if there is none, to URL_TUICHUDENGLU. The code passed to onOk is never checked: any
     * answer that reaches onOk clears local credentials and goes on to Exit().
     */
    private void outLogin(){
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("yongHuId",mSp.getString("YongHuId",""));
        HttpUtil.startHttp(this, HttpUtil.URL_TUICHUDENGLU, params, new HttpUtil.HttpCallBackCode() {
            @Override
            public void onOk(int code) {
                SharedPreferences sp=getSharedPreferences("loginInfo",MODE_PRIVATE);
                sp.edit().putString("passwordStr","").commit();
                myApp.outLoginUser();
                //环信退出
                myApp.logout(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        SysooLin.i("退出环信成功");
                        MyApplication.HuanXinLoginOk=false;
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        SysooLin.i("退出环信失败");
                    }
                });

                // This local mSp hides the field but opens the same USER file. Each profile key is
                // overwritten with "" rather than removed, so any reader that uses a "" default
                // sees the same value either way.
                SharedPreferences mSp=getSharedPreferences("USER",MODE_PRIVATE);
                SharedPreferences.Editor editor= mSp.edit();
                editor.putString("passwordStr", "");
                editor.putString("yingSheId", "");
                editor.putString("YongHuId", "");
                editor.putString("HuBianHao", "");
                editor.putString("DianZiYouXiang", "");
                editor.putString("DianHua", "");
                editor.putString("ZhenShiXingMin", "");
                editor.putString("NiCheng", "");
                editor.putString("TouXiangUrl", "");
                editor.putString("JiFen", "");
                editor.putString("userImageUrl", "");
                editor.putString("userId", "");
                editor.putString("phoneStr", "");
                editor.commit();

                SharedPreferences mySharedPreferences= getSharedPreferences(
                        "UserInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = mySharedPreferences.edit();
                edit.putString("pwd","");
                edit.commit();

                // Exit() runs only after all local credentials above are cleared, so the local
                // wipe holds even if the /user/logOut request fails.
                Exit();
            }

        });
    }
}

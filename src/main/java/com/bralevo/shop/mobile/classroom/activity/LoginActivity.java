/*
 * Signs a user in with phone number and password through a chain of three requests, and separately
 * handles a WeChat authorization code passed in the launching intent. A login tap validates the
 * fields. Then login, startYijiajiaoLogin and loginTalretix each run only after the previous one
 * reports success. The credentials travel between them in mUserName and mPwd, and the results go
 * into the application object and SharedPreferences. The final step opens HomeActivity and
 * finishes this screen. One progress dialog stays up across the whole chain and is dismissed on
 * the first failure or at the end. The WeChat branch starts in onResume, runs on background
 * threads and shares the myprogress dialog that getAccessToken or CheckAccessToken creates.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.LoginBean;
import com.bralevo.shop.mobile.classroom.domain.LoginTokenInfo;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.LoginOutDialog;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.SharedPreferencesUtils;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginActivity extends UIFragmentActivity implements
        View.OnClickListener {

    /**
     * xUtils client used only by doPost for the final login step; onCreate creates it and sets a
     * 90,000 ms timeout, so it must exist before any doPost call.
     */
    public HttpUtils http;
    /**
     * 账号edititText
     */
    private EditText edit_mobile;

    /**
     * 密码edititText
     */
    private EditText edit_pwd;
    private TextView text_forgetPwd;

    private IWXAPI api;

    boolean isFirstIn = false;

    /**
     * Title-bar right text view reused as the register link; initEvent sets its label and click
     * listener.
     */
    private TextView mTv_regist;

    /**
     * Trimmed credentials captured in onClick. startYijiajiaoLogin and loginTalretix read these
     * fields rather than login's parameters, so they must be set before login runs.
     */
    private String mUserName;
    private String mPwd;
    /**
     * Copied from the launching intent's isFirstLogin extra, defaulting to false, and saved as the
     * string "1" or "0" after the first login request succeeds.
     */
    private boolean isFirstLogin;
    /**
     * Preference file named "USER", which receives the profile fields in startYijiajiaoLogin; it
     * is a separate name from the "User" file that initView and login use.
     */
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        http = new HttpUtils();
        http.configTimeout(90000);
        sp = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // initView must run before initEvent, because initEvent uses the mTv_regist view found
        // there.
        initView();
        initEvent();
    }


    public void initView(){
        isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);


        edit_mobile = (EditText) findViewById(R.id.login_edit_mobile);

        edit_pwd = (EditText) findViewById(R.id.login_edit_pwd);

        text_forgetPwd = (TextView) findViewById(R.id.login_text_forgetPwd);

        Button login_btn = (Button) findViewById(R.id.login_btn);

        login_btn.setOnClickListener(this);
        text_forgetPwd.setOnClickListener(this);

        // 注册按钮
        mTv_regist = (TextView) findViewById(R.id.title_right_text);


        // Pre-fills the phone field with the name saved by the last successful login; an empty or
        // missing value leaves the field as the layout defines it.
        SharedPreferences sharedPre = getSharedPreferences(
                "User",
                Context.MODE_PRIVATE);

        String uname = sharedPre.getString("name", "");
        if (!StringUtils.isEmpty(uname)) {
            edit_mobile.setText(uname);
        }

    }

    private void initEvent() {
        mTv_regist.setText("注册");
        mTv_regist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Three view ids are handled; clicks from any other view fall through and are ignored.
        switch (v.getId()) {
            case R.id.title_right_text: {
                Intent intent = new Intent(this, ZhuceActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.login_text_forgetPwd: {
                Intent intent_forget = new Intent(this,
                        ForgetPwd1Activity.class);
                startActivity(intent_forget);
                // The forgot-password screen slides in from the right while this screen stays in
                // place underneath.
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);

            }
            break;

            case R.id.login_btn:

                APPUtil.hideSoftInput(this);
                // While offline no request is attempted and the input fields are not even read.
                if (!CommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(LoginActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                } else {

                    // Both values are trimmed, so input made only of spaces counts as empty in the
                    // checks below.
                    mUserName = edit_mobile.getText().toString().trim();
                    mPwd = edit_pwd.getText().toString().trim();

                    // Phone is checked first; with both fields empty only the phone prompt appears
                    // and nothing is sent.
                    if (StringUtils.isEmpty(mUserName)){
                        showToast(R.string.input_phone);
                        return;
                    }

                    if (StringUtils.isEmpty(mPwd)){
                        showToast(R.string.input_pwd);
                        return;
                    }

                    login(mUserName, mPwd);
                }

                break;

        }
    }

    /**
     * First step of the chain: posts phone, pwd and from="4" and, on code "0", saves state and
     * moves on to startYijiajiaoLogin. The progress dialog opened here is dismissed only by a
     * later failure or by loginTalretix's success, so every exit path of the chain has to close
     * it.
     */
    public void login(final String userName, final String pwd) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("phone", userName);
        params.put("pwd", pwd);
        params.put("from", "4");
        HttpUtil.startHttp(app, HttpUtil.URL + "/user2_1_0/login", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");

                        // Only the exact string "0" counts as success. A missing code becomes an
                        // empty string through optString and takes the error branch, which toasts
                        // msg, also empty if absent.
                        if (code.equals("0")) {
                            LoginUser loginUser = new Gson().fromJson(obj.optString("data"),
                                    LoginUser.class);

                            // Must happen before startYijiajiaoLogin, which fills more fields on
                            // this same LoginUser through app.getLoginUser().
                            app.setLoginUser(loginUser);
                            // 获取SharedPreferences对象
                            SharedPreferences mySharedPreferences = getSharedPreferences("User", Activity.MODE_PRIVATE);
                            // 实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            // 用putString的方法保存数据
                            editor.putString("name", userName);

                            // Stores the first-login flag as a string next to the saved phone
                            // number, in the same "User" file from which initView reads the name.
                            if (isFirstLogin) {
                                editor.putString("isFirstLogin", "1");
                            } else {
                                editor.putString("isFirstLogin", "0");

                            }

                            // 提交当前数据
                            editor.commit();

                            // The dialog is left showing here; the next request continues under
                            // it.
                            startYijiajiaoLogin();
                        } else {
                            showToast(msg);
                            DialogUtil.dismissDialog();
                        }
                    }

                    @Override
                    public void onFail() {
                        // Reached on transport or server failure, as opposed to a reply carrying a
                        // non-zero code.
                        showToast("登录失败");
                        DialogUtil.dismissDialog();
                    }
                });
    }


    // 第三方登录获取的Access_token
	/*
	 * { "access_token":"ACCESS_TOKEN", "expires_in":7200,
	 * "refresh_token":"REFRESH_TOKEN", "openid":"OPENID", "scope":"SCOPE" }
	 */

    /**
     * 等待的弹出框
     */
    private Dialog myprogress;

    /**
     * 上次按返回键的时间
     */
    private long exitTime = 0;

    /**
     * Reads a WeChat authorization code from the launching intent's extras. Because getIntent()
     * keeps returning the same intent, this check repeats on every resume while that extra is
     * present.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 获取微信的code
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("code")) {
                String code = bundle.getString("code");
                // 如果能取到已保存的access_token
                SharedPreferences sharedPre = getSharedPreferences(
                        "Access_token",
                        Context.MODE_PRIVATE);

                String access_token = sharedPre.getString(
                        "Access_token",
                        "");
                // A cached token from the "Access_token" file is validated first; with none saved,
                // the code is exchanged for a new token.
                if (!StringUtils.isEmpty(access_token)) {

                    String openid = sharedPre.getString("openid",
                            "");
                    String refresh_token = sharedPre.getString(
                            "refresh_token", "");

                    CheckAccessToken(access_token, openid, refresh_token);
                }
                // 如果取不到，需要重新获取access_token
                else {
                    getAccessToken(code);
                }
            }
        }
    }

    /**
     * Exchanges the authorization code for an access token, refresh token and openid, caches all
     * three in the "Access_token" preferences, then calls getUserInfo. It creates the
     * non-cancelable myprogress dialog that getUserInfo later dismisses, so it has to run first.
     */
    public void getAccessToken(final String code) {
        // 开启进度条
        myprogress = new Dialog(this, R.style.progress_dialog);
        myprogress.setContentView(R.layout.mydialog);
        myprogress.setCancelable(false);
        myprogress.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        TextView msg = (TextView) myprogress
                .findViewById(R.id.id_tv_loadingmsg);

        msg.setText("登录中...");

        myprogress.show();

        // The network work runs on a plain thread; each failure path (non-200 status, bad JSON,
        // protocol or I/O error) dismisses the dialog itself.
        new Thread() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + "YOUR_WX_APP_ID"
                        + "&secret="
                        + "YOUR_WX_APP_SECRET"
                        + "&code="
                        + code
                        + "&grant_type=authorization_code";

                HttpGet getMethod = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();

                try {

                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(
                                response.getEntity(), "utf-8");

                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            // getString throws JSONException if any of the three keys is absent,
                            // which lands in the catch below and ends the flow before anything is
                            // cached.
                            String access_token = jsonObject
                                    .getString("access_token");

                            String openid = jsonObject.getString("openid");

                            String refresh_token = jsonObject
                                    .getString("refresh_token");

                            // 获取SharedPreferences对象
                            SharedPreferences mySharedPreferences = getSharedPreferences(
                                    "Access_token", Activity.MODE_PRIVATE);

                            // 实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences
                                    .edit();

                            // 用putString的方法保存数据
                            editor.putString("Access_token", access_token);
                            editor.putString("openid", openid);
                            editor.putString("refresh_token", refresh_token);

                            // 提交当前数据
                            editor.commit();
                            // getUserInfo starts another thread of its own; this thread ends here.
                            getUserInfo(access_token, openid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            myprogress.dismiss();
                        }
                    } else {
                        myprogress.dismiss();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                }
            }
        }.start();
    }

    /**
     * Validates a cached token with the sns/auth endpoint and either goes on to getUserInfo or
     * falls back to refreshToken. Like getAccessToken it creates the myprogress dialog that the
     * later steps dismiss.
     */
    public void CheckAccessToken(final String accessToken,
                                 final String openid, final String refresh_token) {
        // 开启进度条
        myprogress = new Dialog(this, R.style.progress_dialog);
        myprogress.setContentView(R.layout.mydialog);
        myprogress.setCancelable(false);
        myprogress.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        TextView msg = (TextView) myprogress
                .findViewById(R.id.id_tv_loadingmsg);

        msg.setText("登录中...");

        myprogress.show();

        new Thread() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/auth?access_token="
                        + accessToken + "&openid=" + openid;

                HttpGet getMethod = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();

                try {

                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(
                                response.getEntity(), "utf-8");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // An errcode of "0" goes straight to getUserInfo with the cached pair;
                            // any other value triggers refreshToken with the cached refresh token.
                            // A reply without errcode throws and dismisses the dialog.
                            String errcode = jsonObject.getString("errcode");
                            if (errcode.equals("0")) {

                                getUserInfo(accessToken, openid);

                            } else {

                                // 刷新access_token
                                refreshToken(refresh_token);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            myprogress.dismiss();
                        }
                    } else {
                        myprogress.dismiss();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                }
            }
        }.start();
    }

    /**
     * Fetches the profile for the token and openid and closes myprogress whether the request
     * succeeds or fails. It does not create the dialog, so myprogress must already hold one from
     * getAccessToken or CheckAccessToken.
     */
    public void getUserInfo(final String access_token, final String openid) {
        new Thread() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                        + access_token + "&openid=" + openid;

                HttpGet getMethod = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();

                try {

                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {

                        String result = EntityUtils.toString(
                                response.getEntity(), "utf-8");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            @SuppressWarnings("unused")
                            String nickname = jsonObject
                                    .getString("nickname");

                            myprogress.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            myprogress.dismiss();
                        }
                    } else {
                        myprogress.dismiss();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                }
            }
        }.start();
    }

    /**
     * Trades the refresh token for a new token set, overwrites all three cached values in
     * "Access_token", then calls getUserInfo with the new pair. Like getUserInfo, it relies on the
     * dialog that CheckAccessToken opened.
     */
    public void refreshToken(final String refresh_token) {
        new Thread() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="
                        + "YOUR_WX_APP_ID"
                        + "&&"
                        + "grant_type=refresh_token&refresh_token="
                        + refresh_token;

                HttpGet getMethod = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();

                try {

                    HttpResponse response = httpClient.execute(getMethod);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(
                                response.getEntity(), "utf-8");

                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String access_token = jsonObject
                                    .getString("access_token");

                            String openid = jsonObject.getString("openid");

                            // This local shadows the parameter, so the cache receives the newly
                            // issued refresh token rather than the one sent.
                            String refresh_token = jsonObject
                                    .getString("refresh_token");

                            // 获取SharedPreferences对象
                            SharedPreferences mySharedPreferences = getSharedPreferences(
                                    "Access_token", Activity.MODE_PRIVATE);

                            // 实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences
                                    .edit();

                            // 用putString的方法保存数据
                            editor.putString("Access_token", access_token);
                            editor.putString("openid", openid);
                            editor.putString("refresh_token", refresh_token);
                            // 提交当前数据
                            editor.commit();
                            getUserInfo(access_token, openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myprogress.dismiss();
                        }
                    } else {
                        myprogress.dismiss();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    myprogress.dismiss();
                }
            }
        }.start();
    }

    /**
     * 判断是否退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed by returning true, so back never closes this screen
        // directly; other keys and back key-up get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time 10000 stores exitTime=10000. A second press at 11500 is
            // 1500 ms later, not over 2000, and opens the confirm dialog, while one at 13000 (3000
            // ms later) only restarts the window. Since exitTime starts at 0, the first press
            // always just records the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                exitTime = System.currentTimeMillis();

            } else {

                LoginOutDialog.OnSureClickListener lis = new LoginOutDialog.OnSureClickListener() {
                    @Override
                    public void getText(String str, int img) {
                        // Only the string "1" from the dialog quits; System.exit then ends the
                        // whole process right after finish.
                        if (str.equals("1")) {
                            LoginActivity.this.finish();
                            System.exit(0);
                        }
                    }
                };

                Dialog dialog = new LoginOutDialog(this, lis, R.style.auth_dialog);
                // With cancelable off, back presses and outside taps do not dismiss the dialog.
                dialog.setCancelable(false);
                dialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录  优教家
     */
    private void startYijiajiaoLogin() {

        // Second step: posts the same credentials, the longitude and latitude held by
        // MyApplication, and leiXing 4 to HttpUtil.URL_LOGIN.
        final RequestParams params = new RequestParams();
        params.put("yongHuMin", mUserName);
        params.put("miMa", mPwd);
        params.put("jingDu", MyApplication.getInstance().Longitude);
        params.put("weiDu", MyApplication.getInstance().Latitude);
        params.put("leiXing", 4);
        HttpUtil.startHttp(this, HttpUtil.URL_LOGIN,
                params, new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject json) {
                        LoginBean mLoginBean = GsonUtils.json2Bean(json.toString(), LoginBean.class);
                        // Success here is code "1", unlike the "0" that login checks. A null code
                        // also takes the else branch, because the comparison starts from the
                        // literal. A code-"1" reply must carry at least one list entry; only the
                        // first is used.
                        if ("1".equals(mLoginBean.getCode())) {
                            // 对返回的数据进行解析
                            LoginBean.ListEntity mListEntity = mLoginBean.getList().get(0);


                            // 保存用户信息
                            SharedPreferencesUtils.putString(LoginActivity.this, "loginBeanStr", json.toString());
                            // The raw JSON is kept three ways: under the preference key
                            // loginBeanStr, and as both the parsed bean and the string on
                            // MyApplication.
                            MyApplication.getInstance().setLoginBean(mLoginBean);
                            MyApplication.getInstance().setLoginBeanStr(json.toString());

                            // 设置umeng账号
                            MobclickAgent.onProfileSignIn(mListEntity.getYongHuId());

                            // Updates the LoginUser that login stored; fields not copied here keep
                            // their values from the first response.
                            app.getLoginUser().setYongHuId(mListEntity.getYongHuId());
                            app.getLoginUser().setYongHuBianHao(mListEntity.getYongHuBianHao());
                            app.getLoginUser().setDianHua(mListEntity.getDianHua());
                            app.getLoginUser().setZhenShiXingMin(mListEntity.getZhenShiXingMin());
                            app.getLoginUser().setNiCheng(mListEntity.getNiCheng());
                            app.getLoginUser().setTouXiangUrl(mListEntity.getTouXiangUrl());
                            app.getLoginUser().setJiFen(mListEntity.getJiFen());
                            app.getLoginUser().setYongHuMing(mListEntity.getYongHuMing());


                            // 保存ID
                            SharedPreferences.Editor editor = sp.edit();
                            // Written to sp, the "USER" file. The avatar URL and user id are each
                            // stored under two keys, and phoneStr keeps the typed phone rather
                            // than a server value.
                            editor.putString("YongHuId", mListEntity.getYongHuId());
                            editor.putString("HuBianHao", mListEntity.getYongHuBianHao());
                            editor.putString("DianZiYouXiang", mListEntity.getDianZiYouXiang());
                            editor.putString("DianHua", mListEntity.getDianHua());
                            editor.putString("ZhenShiXingMin", mListEntity.getZhenShiXingMin());
                            editor.putString("NiCheng", mListEntity.getNiCheng());
                            editor.putString("TouXiangUrl", mListEntity.getTouXiangUrl());
                            editor.putString("JiFen", mListEntity.getJiFen());
                            editor.putString("yongHuMing", mListEntity.getYongHuMing());

                            editor.putString("userImageUrl", mListEntity.getTouXiangUrl());
                            editor.putString("userId", mListEntity.getYongHuId());

                            editor.putString("phoneStr", mUserName);

                            editor.commit();

                            // The dialog is still open; loginTalretix closes it on both success
                            // and failure.
                            loginTalretix(mUserName, mPwd);
                        } else {
                            // Dismissed before the toast so the server message shows without the
                            // dialog over it.
                            DialogUtil.dismissDialog();
                            showToast(mLoginBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail() {
                        showToast("登录失败");
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Final step: sends phone, pwd and from="4" as a JSON body through doPost. On success it
     * closes the dialog, stores the parsed token info on the application, opens HomeActivity and
     * finishes this activity; on failure it only closes the dialog, with no toast.
     */
    private void loginTalretix(final String userName1, final String pwd1) {
        com.alibaba.fastjson.JSONObject js_request = new com.alibaba.fastjson.JSONObject();
        js_request.put("phone", userName1);
        js_request.put("pwd", pwd1);
        js_request.put("from", "4");


        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        try {
            // If the encoding exception is thrown, the body stays unset and the request below is
            // still sent.
            params.setBodyEntity(new StringEntity(js_request.toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Marks the body as JSON, since these params carry a raw string entity rather than form
        // fields.
        params.setContentType("application/json");

        doPost(HttpUtil.LOGIN_TALRETIX, params, new httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                DialogUtil.dismissDialog();

                // response.result is already known to parse as JSON, because doPost checked it
                // before calling onSuccess.
                LoginTokenInfo data = GsonUtils.json2Bean(response.result, LoginTokenInfo.class);
                app.setTokenInfo(data);

                // 登录成功
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // The chat logs in with the same password; it is handed on, not stored.
                intent.putExtra("passwordStr", pwd1);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);

                // Calling finish after startActivity removes this screen from the back stack, so
                // back from HomeActivity does not return to the login form.
                finish();
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // error is null when doPost reports no network or a body that is not JSON.
                if (error != null) {
                    error.printStackTrace();
                }
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Wraps http.send for POST requests. Offline is reported at once as onFailure(null, ""), and
     * transport failures are forwarded unchanged. A response reaches onSuccess only if its body
     * parses as a JSON object; otherwise it becomes onFailure(null, body). A null response calls
     * neither method.
     */
    public void doPost(String url, com.lidroid.xutils.http.RequestParams params,
                       final httpCallBack callBack) {

        if (!CommonUtils.isNetWorkConnected(this)) {
            callBack.onFailure(null, "");
        } else {
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String message) {
                            callBack.onFailure(error, message);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            if (response != null) {
                                String jsonStr = response.result;
                                // 返回内容不是JSON时按失败处理
                                try {
                                    // Parsed only as a check; the result is discarded and the
                                    // callback gets the original ResponseInfo.
                                    new JSONObject(jsonStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onFailure(null, jsonStr);
                                    return;
                                }

                                callBack.onSuccess(response);
                            }

                        }
                    });
        }

    }

    /**
     * Callback used by doPost; for each request exactly one method is called, except when the
     * response is null.
     */
    public interface httpCallBack {

        void onFailure(HttpException error, String message);

        void onSuccess(ResponseInfo<String> response);
    }

}

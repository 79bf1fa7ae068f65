/*
 * Edits one text field of the user profile, chosen by the "type" extra, and saves it through the
 * organization update endpoint. initView keeps the extras in bundle and sets the title from the
 * type. On the finish button, onClick checks the network and a non-empty trimmed value, then
 * compares the same type string again to call one of seven save methods. Each save method posts a
 * fixed server key with the value, shows a progress dialog and closes the screen only when the
 * server answers code "0"; no result is handed back to the caller.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 个人中心，修改姓名、毕业院校、专业等
 */
public class ChangeInfoActivity extends UIFragmentActivity implements View.OnClickListener{

    private TextView title_text;
    private Button left_button;
    private Button rightButton;
    /**
     * Extras of the launching intent, kept from initView so onClick can read "type" again.
     */
    private Bundle bundle;
    private EditText changeInfo_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_name);
        initView();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        // onClick matches this button by the id title_bar_btn_finish; the other two screens use
        // title_right_btn.
        rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
        // Default title, kept when the type extra is missing or matches none of the cases below.
        title_text.setText("修改教龄");
        rightButton.setText("确定");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
        changeInfo_edit = (EditText) findViewById(R.id.changeInfo_edit);
        bundle = getIntent().getExtras();
        // Type "0x105" has a save method but no title case here, so that screen keeps the default
        // title.
        if (bundle != null && bundle.containsKey("type")) {
            // The type is a string code compared as text, and each comparison reads it from the
            // bundle again.
            if (bundle.getString("type").equals("0x100")) {
                title_text.setText("修改姓名");
            }
            if (bundle.getString("type").equals("0x102")) {
                title_text.setText("修改毕业院校");
            }
            if (bundle.getString("type").equals("0x103")) {
                title_text.setText("修改专业");
            }
            if (bundle.getString("type").equals("0x106")) {
                title_text.setText("修改教学理念");
            }
            if (bundle.getString("type").equals("0x107")) {
                title_text.setText("修改教学特点");
            }
            if (bundle.getString("type").equals("0x108")) {
                title_text.setText("修改简介");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                // Leaves without saving and without setting a result.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_finish:
                // Checked before the input, so an offline tap shows the network toast even when
                // the field is empty.
                if (!CommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    String content = changeInfo_edit.getText().toString().trim();
                    // Trimmed before the check, so spaces alone count as empty.
                    if (StringUtils.isEmpty(content)) {
                        showToast("输入框不能为空");
                    }else {
                        // Separate ifs rather than else-if; the type strings all differ, so at
                        // most one request starts. A type equal to none of these strings sends
                        // nothing and shows no toast.
                        if (bundle.getString("type").equals("0x100")) {
                            changeName(content);
                        }
                        if (bundle.getString("type").equals("0x102")) {
                            changeSchool(content);
                        }
                        if (bundle.getString("type").equals("0x103")) {
                            changeMajor(content);
                        }

                        if (bundle.getString("type").equals("0x105")) {
                            changeSubject(content);
                        }
                        if (bundle.getString("type").equals("0x106")) {
                            changeLiNian(content);
                        }

                        if (bundle.getString("type").equals("0x107")) {
                            changeTeDian(content);
                        }

                        if (bundle.getString("type").equals("0x108")) {
                            changeJianJie(content);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Saves the value under server key "name" for type "0x100". The progress dialog shown first is
     * dismissed in both callbacks, so every outcome closes it.
     */
    private void changeName(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "name");
        params.put("value", content);
        // All seven save methods post to this one endpoint; only the key differs.
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // optString gives an empty string for a missing key, so a reply without "code"
                // falls through to the last branch.
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Dismissed before branching, so each code path, the login redirect included,
                // closes the dialog.
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    // Success closes through AppManager without setResult, so the caller receives
                    // no new value.
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    // The login screen opens over this one, which stays open with the typed text.
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog; no toast is shown and the screen stays open for
                // another try.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Same flow as changeName with server key "graduateSchool", reached for type "0x102".
     */
    private void changeSchool(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "graduateSchool");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    // The screen is not finished on "-999", so after logging in the user can press
                    // finish again.
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Same flow with server key "major", for type "0x103".
     */
    private void changeMajor(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "major");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Server key "subject", for type "0x105", the one type without its own title.
     */
    private void changeSubject(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "subject");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // As in every save method here, a failure gives no message.
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Server key "teachingConcept", for type "0x106".
     */
    private void changeLiNian(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "teachingConcept");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Server key "teachingCharacter", for type "0x107".
     */
    private void changeTeDian(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "teachingCharacter");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Server key "introduction", for type "0x108"; ChangeInfoInfoActivity posts the same key, so
     * both screens write one server field.
     */
    private void changeJianJie(String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("key", "introduction");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    // Any code other than "0" and "-999" shows the server's msg and keeps the
                    // screen, so the user can edit and send again.
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

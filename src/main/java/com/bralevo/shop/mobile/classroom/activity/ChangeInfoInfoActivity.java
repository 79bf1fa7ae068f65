/*
 * Edits the introduction text, prefilled from the "content" extra, and saves it through the
 * organization update endpoint under the key "introduction". initView attaches a watcher that
 * warns past 100 characters and routes both title-bar buttons to onClick. The finish button checks
 * the trimmed text and calls submit; only a "0" reply puts the new text in "content" with
 * RESULT_OK and finishes. Cancelling returns RESULT_OK too, but the title-bar button and the back
 * key write different extra names.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangeInfoInfoActivity extends UIFragmentActivity implements View.OnClickListener {
    private Button left_button;
    private TextView title_text;
    private Button rightButton;
    /**
     * Holds the introduction being edited; read by the watcher, the prefill and onClick.
     */
    private EditText change_phone_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_info);
        initView();

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("简介内容");
        rightButton = (Button) findViewById(R.id.title_right_btn);
        rightButton.setText("完成");
        change_phone_edit = (EditText) findViewById(R.id.change_info_edit);
        change_phone_edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = change_phone_edit.getSelectionStart();
                editEnd = change_phone_edit.getSelectionEnd();
                // Only a toast: unlike ChangeDescipActivity nothing is deleted, so text longer
                // than 100 characters stays and can be submitted.
                if (temp.length() > 100) {
                    showToast("不能超过100字");
                }
            }
        });
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
        // The prefill runs after the watcher is attached, so a prefilled text over 100 characters
        // already shows the warning.
        if (bundle != null && bundle.containsKey("content")) {
            change_phone_edit.setText(bundle.getString("content"));
            StringUtils.setSelectionEnd(bundle.getString("content"), change_phone_edit);
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click but used only by the left button branch.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.title_right_btn:
                // Trimmed, so whitespace-only input is treated as empty.
                String content = change_phone_edit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入简介");
                } else {
                    if (StringUtils.containsEmoji(content)) {
                        showToast("请输入正确的简介");
                    } else {
                        // The request is only started here. The result is returned and the screen
                        // closes once the server accepts the change.
                        submit(content);
                    }
                }
                break;
            case R.id.left_button:
                // Writes "phone", not "content", onto the launching intent, so any "content" extra
                // it arrived with stays and goes back unchanged with RESULT_OK.
                intent.putExtra("phone", "");
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            // The back key clears "content", so here the caller sees an empty value; returning
            // true skips the default back handling.
            intent.putExtra("content", "");
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Code "0" shows msg and returns the text with RESULT_OK, "-999" shows msg and opens
     * LoginActivity, any other code shows msg. The dialog is dismissed after every successful
     * response. onFail shows a toast.
     */
    private void submit(final String content) {
        RequestParams params = new RequestParams();
        // Same server key as ChangeInfoActivity uses for type "0x108".
        params.put("key", "introduction");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {

                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    showToast(msg);
                    Intent intent = getIntent();
                    // Overwrites the launching intent's "content" with the saved text for the
                    // caller.
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    Intent login = new Intent(ChangeInfoInfoActivity.this, LoginActivity.class);
                    // This screen stays open beneath the login screen.
                    startActivity(login);
                } else {
                    showToast(msg);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                // The screen stays open with the text, so finish can be pressed again.
                showToast("保存失败，请重试");
            }
        });
    }
}

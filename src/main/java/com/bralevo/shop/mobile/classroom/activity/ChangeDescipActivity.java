/*
 * Lets the user edit a detail description of up to 100 characters, prefilled from the "detail"
 * extra, and saves it through the organization update endpoint. initView attaches a text watcher
 * that cuts input past 100 characters and routes both title-bar buttons to onClick. The finish
 * button checks the trimmed text and calls submit, whose callback alone puts the new text in the
 * result and finishes. The left button and the back key both return RESULT_OK with an empty
 * "detail" extra on the launching intent, so the caller tells cancel from save by whether the
 * value is empty.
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
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangeDescipActivity extends UIFragmentActivity implements View.OnClickListener {
    private Button left_button;
    private TextView title_text;
    private Button rightButton;
    private EditText change_detail_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_descip);
        initView();

    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("修改详细描述");
        change_detail_edit = (EditText) findViewById(R.id.change_detail_edit);
        change_detail_edit.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged, which TextWatcher calls before afterTextChanged, so it holds
            // the new text when the length check runs.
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
                editStart = change_detail_edit.getSelectionStart();
                editEnd = change_detail_edit.getSelectionEnd();
                // Past 100 characters, removes the character just before the cursor together with
                // any selection. Example: 101 characters with the cursor after the last one gives
                // delete(100, 101), leaving 100.
                if (temp.length() > 100) {
                    showToast("不能超过100字");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText calls this watcher again, but the text is then 100 long, so the
                    // check fails and the calls stop there.
                    change_detail_edit.setText(s);
                    // setText moves the cursor, so it is put back at the start position recorded
                    // before the deletion.
                    change_detail_edit.setSelection(tempSelection);
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("detail")) {
            change_detail_edit.setText(bundle.getString("detail"));
            StringUtils.setSelectionEnd(bundle.getString("detail"), change_detail_edit);
        }
        rightButton = (Button) findViewById(R.id.title_right_btn);
        rightButton.setText("完成");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.title_right_btn:
                // Trimmed first, so text made only of spaces counts as empty and is rejected.
                String content = change_detail_edit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入详细描述");
                } else {
                    if (StringUtils.containsEmoji(content)) {
                        showToast("请输入正确的详细描述");
                    } else {
                        // The request is only started here. The result is set and the screen
                        // closes once the server confirms the update.
                        submit(content);
                    }
                }
                break;
            case R.id.left_button:
                // An empty "detail" tells the caller nothing was saved; the result code is still
                // RESULT_OK, so the caller has to check the value rather than the code.
                intent.putExtra("detail", "");
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key's down event; returning true skips the default back handling
        // so this result is the one set.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("detail", "");
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the description to the organization update endpoint as key "detail". Code "0" shows
     * msg, returns the text to the caller and closes the screen, "-999" shows msg and opens
     * LoginActivity, any other code shows msg. onFail shows a toast.
     */
    private void submit(final String content) {
        RequestParams params = new RequestParams();
        // The server picks the field to change by "key"; "value" carries the new text.
        params.put("key", "detail");
        params.put("value", content);
        HttpUtil.startHttp(app, "http://api.example/app/organization/update", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    showToast(msg);
                    // The launching intent is reused as the result, so any other extras it arrived
                    // with go back to the caller as well.
                    Intent intent = getIntent();
                    intent.putExtra("detail", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (code.equals("-999")) {
                    showToast(msg);
                    // Login opens on top without finishing this screen, which stays in the stack
                    // with its text.
                    Intent login = new Intent(ChangeDescipActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // No retry is made; the screen stays open so the user can press finish again.
                showToast("提交失败");
            }
        });
    }
}

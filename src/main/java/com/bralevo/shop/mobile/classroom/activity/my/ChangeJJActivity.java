/*
 * Edits the introduction text and saves it to the server. initView pre-fills the field from the
 * "jj" extra and attaches a watcher that cuts the text back to 100 characters. The title-bar
 * button validates the trimmed text and passes it to submit(), which posts it as key
 * "introduction" to organization/update. Both the left button and the hardware back key close the
 * screen through AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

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
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改简介
 */
public class ChangeJJActivity extends UIFragmentActivity implements View.OnClickListener{
    private EditText change_jj_edit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_jj);
        initView();
    }

    private void initView(){
        Bundle bundle = getIntent().getExtras();
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        Button left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("简介");
        Button rightButton = (Button) findViewById(R.id.title_right_btn);
        rightButton.setText("完成");
        change_jj_edit = (EditText) findViewById(R.id.change_jj_edit);
        change_jj_edit.addTextChangedListener(new TextWatcher() {
            // temp is the same live sequence the watcher receives. It is captured in onTextChanged
            // so that afterTextChanged can measure the new length.
            private CharSequence temp; // 当前文本
            private int editStart; // 光标开始位置
            private int editEnd; // 光标结束位置

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            // Removes the overflow just before the cursor, which is normally the characters just
            // entered. Example: with 100 characters and the cursor at 10, pasting 3 more gives
            // length 103 and cursor 13. Then deleteStart = 13 - 3 = 10, so delete(10, 13) drops
            // the pasted text and the cursor returns to 10. setText runs this watcher again, but
            // the length is then 100 and nothing more happens.
            @Override public void afterTextChanged(Editable s) {
                editStart = change_jj_edit.getSelectionStart();
                editEnd = change_jj_edit.getSelectionEnd();
                if (temp.length() > 100) {
                    showToast("不能超过100字");
                    int deleteStart = editStart - (temp.length() - 100);
                    s.delete(deleteStart, editEnd);
                    int tempSelection = deleteStart;
                    change_jj_edit.setText(s);
                    change_jj_edit.setSelection(tempSelection);
                }
            }
        });

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
        if (bundle != null) {
            if (bundle.containsKey("jj")) {
                change_jj_edit.setText(bundle.getString("jj"));
                StringUtils.setSelectionEnd(bundle.getString("jj"),change_jj_edit);
            }

        }
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.title_right_btn:
                // The text is trimmed before the checks, so whitespace-only input counts as empty.
                // Emoji content is rejected before any request is made.
                String jj = change_jj_edit.getText().toString().trim();
                if (StringUtils.isEmpty(jj)) {
                    showToast("请输入简介");
                } else if (StringUtils.containsEmoji(jj)) {
                    showToast("请输入正确的简介");
                } else {
                    submit(jj);
                }
                break;
        }
    }

    /**
     * Consumes the back key and closes through AppManager instead of the default back handling.
     * Other keys fall through to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submit(String content){
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
         params.put("key", "introduction");
        params.put("value" , content);

        HttpUtil.startHttp(app, HttpUtil.URL + "organization/update",params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                // The progress dialog is dismissed before the code is examined, so it closes on
                // every response as well as on failure.
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Code "0" just closes the editor. "-999" closes it and then opens LoginActivity.
                // Other codes leave the editor open with the message shown.
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if(code.equals("-999")){

                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                    Intent login = new Intent(ChangeJJActivity.this , LoginActivity.class);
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
}

/*
 * Edits the teaching-concept text and saves it the same way the introduction editor does, but with
 * a 50-character cap. The field is pre-filled from the "content" extra, and the confirm button
 * validates the trimmed text. submit() then posts it under key "teachingConcept" to
 * organization/update. The response code decides whether the screen closes, closes and opens
 * login, or stays open with the message.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ChangeLiNianActivity extends UIFragmentActivity implements View.OnClickListener{
    private EditText change_phone_edit;
    private TextView title_text;
    private Button   left_button;
    private Button rightButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_change_linian);
        initView();
    }

    /**
     * The extras are read before the field is filled. With no extras, or no "content" key, the
     * field starts empty.
     */
    private void initView(){
        Bundle bundle = getIntent().getExtras();
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("修改教学理念");
        rightButton = (Button) findViewById(R.id.title_right_btn);
        rightButton.setText("确定");
        change_phone_edit = (EditText) findViewById(R.id.change_linian_edit);
        change_phone_edit.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged to the watched sequence, so afterTextChanged reads the length
            // after the edit.
            private CharSequence temp; // 当前文本
            private int editStart; // 光标开始位置
            private int editEnd; // 光标结束位置


            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            // Caps the text at 50 characters by deleting the overflow just before the cursor.
            // Example: with 52 characters typed and the cursor at the end (52), deleteStart = 52 -
            // 2 = 50. delete(50, 52) then leaves 50 characters with the cursor at 50. The setText
            // call runs the watcher again, which finds exactly 50 and stops.
            @Override public void afterTextChanged(Editable s) {
                editStart = change_phone_edit.getSelectionStart();
                editEnd = change_phone_edit.getSelectionEnd();
                if (temp.length() > 50) {
                    showToast("不能超过50字");
                    int deleteStart = editStart - (temp.length() - 50);
                    s.delete(deleteStart, editEnd);
                    int tempSelection = deleteStart;
                    change_phone_edit.setText(s);
                    change_phone_edit.setSelection(tempSelection);
                }
            }
        });

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        left_button.setOnClickListener(this);
        if (bundle != null) {
            if (bundle.containsKey("content")) {

                change_phone_edit.setText(bundle.getString("content"));
                StringUtils.setSelectionEnd(bundle.getString("content"),change_phone_edit);
            }

        }
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.title_right_btn:
                // Trimming makes whitespace-only input fail the empty check. Emoji content is
                // refused before any request is made.
                String content = change_phone_edit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入教学理念");
                } else if (StringUtils.containsEmoji(content)) {
                    showToast("请输入正确的教学理念");
                } else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * The left button only calls AppManager, but back runs the default handling before making the
     * same AppManager call.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }


    private void submit(String content){
        // Shown before the request and dismissed at the start of onOk and in onFail, so every
        // outcome hides it.
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
         params.put("key", "teachingConcept");
        params.put("value" , content);

        HttpUtil.startHttp(app, HttpUtil.URL + "organization/update",params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Code "0" shows the message and closes. "-999" closes and then opens
                // LoginActivity. Other codes keep the editor open so the text can be changed and
                // sent again.
                if (code.equals("0")) {
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                } else if(code.equals("-999")){

                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                    Intent login = new Intent(ChangeLiNianActivity.this , LoginActivity.class);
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

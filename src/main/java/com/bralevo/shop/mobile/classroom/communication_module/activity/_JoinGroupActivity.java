/*
 * Sends a request to join a group as a chat message. The group arrives as a serializable GroupInfo
 * extra; its name is shown and its qunId is the message recipient. Tapping send checks the reason,
 * makes sure the chat client is logged in and sends the reason as text. Replies from the chat SDK
 * are moved onto the main thread before they touch the UI.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.GroupInfo;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 申请加入群：填写申请理由，作为消息发给群(群的聊天账号是 qunId)
 */
public class _JoinGroupActivity extends UIFragmentActivity implements View.OnClickListener {

    private GroupInfo mGroupInfo;
    private EditText et_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        // Read before any view is filled, because the group name shown below comes from it.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("GroupInfo");
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("申请加入群");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_group_name)).setText(mGroupInfo.getMingCheng());
        et_reason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.btn_send_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_send_apply:
                String reason = et_reason.getText().toString().trim();
                // Trimming first means a reason made only of spaces is rejected like an empty one.
                if (TextUtils.isEmpty(reason)) {
                    showToast("请输入申请理由");
                    return;
                }
                // Ensures the chat client has a logged-in user before sending; the message is sent
                // right after this call returns.
                ChatActivity.loginIfNeeded(app.getLoginUser());
                EMClient.getInstance().chatManager().sendTextMessage(mGroupInfo.getQunId(), reason, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The SDK callback may run off the main thread, so the toast and finish
                        // are posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("申请已发送");
                                // The screen closes only after a successful send. On error it
                                // stays open and keeps the reason for another try.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("发送失败：" + error);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
                break;
        }
    }
}

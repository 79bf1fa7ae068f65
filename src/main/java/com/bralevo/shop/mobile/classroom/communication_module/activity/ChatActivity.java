/*
 * Opens a one-to-one chat with the account passed in the EaseConstant.EXTRA_USER_ID extra. The
 * title is the TeacherName extra, or that account when the name is empty. onCreate logs the
 * current user into the chat client when no one is logged in, then refresh loads the
 * conversation's messages and marks them read. Sending goes through the chat client's callback: on
 * success it clears the input and reloads on the UI thread, and on error it shows the error text.
 * The ArrayAdapter wraps the messages list itself, so refresh only rewrites that list and
 * notifies.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.DemoHelper;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：和 userId(对方的环信账号)的消息，可以发文字消息。
 * 标题是 TeacherName，没有时显示对方账号。
 */
public class ChatActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * The other side's chat account; it is both the key of the conversation and the target of
     * every send.
     */
    private String toChatUsername;
    private ListView lv_messages;
    private EditText et_message;
    private Button btn_send;
    /**
     * Backing list of the ArrayAdapter, which shows each element's toString as one line. refresh
     * refills it.
     */
    private List<String> messages = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        String name = getIntent().getStringExtra("TeacherName");

        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText(TextUtils.isEmpty(name) ? toChatUsername : name);
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_message = (EditText) findViewById(R.id.et_message);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        lv_messages.setAdapter(adapter);

        // Uses the chat account of the app's logged-in user. refresh runs straight after, without
        // waiting for the login callback.
        loginIfNeeded(app.getLoginUser());
        refresh();
    }

    /**
     * 聊天账号还没登录时，用当前用户的环信账号登录
     */
    static void loginIfNeeded(LoginUser user) {
        // An empty current user name is taken to mean no chat login yet; otherwise nothing
        // happens. A successful login only sets a flag on MyApplication, and errors and progress
        // are ignored.
        if (TextUtils.isEmpty(DemoHelper.getInstance().getCurrentUsernName())) {
            EMClient.getInstance().login(user.getHuanxinID(), "", new EMCallBack() {
                @Override
                public void onSuccess() {
                    MyApplication.HuanXinLoginOk = true;
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * 重新读取和对方的消息，并标为已读
     */
    private void refresh() {
        // Clearing first means a reload never doubles the messages.
        messages.clear();
        // When the client has no conversation for this account, the list stays empty and nothing
        // is marked read.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Selecting the last index scrolls the list to the newest message.
        lv_messages.setSelection(messages.size() - 1);
    }

    private void sendMessage() {
        // The text is trimmed, so input made only of spaces counts as empty and is refused.
        String text = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入消息内容");
            return;
        }
        // The send result arrives through callbacks, and each one switches to the UI thread with
        // runOnUiThread before touching any views.
        EMClient.getInstance().chatManager().sendTextMessage(toChatUsername, text, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et_message.setText("");
                        // Reloading after a successful send shows the sent message in the list.
                        refresh();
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
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity; the send button runs sendMessage.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }
}

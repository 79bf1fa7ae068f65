/*
 * Lets the user write a short verification message and then either send a friend request or invite
 * a phone contact. The choice is made when the done button is pressed. A non-empty yongHuMing
 * extra leads to addFriend with the typed text; otherwise yaoQingShouJiLianXiRen sends the neiRong
 * extra to the shouJiHaoMa extra. Both requests name the sender by the yongHuMing stored in the
 * "USER" preferences and close the screen only when the response code is "0". The message box is
 * prefilled from its hint and the user's name, and later edits are cut back to 20 characters.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.EnableDelayUtil;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.FilterUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 好友验证
 */
public class AskVerifyActivity extends UIFragmentActivity implements View.OnClickListener {

    private TextView title_textView;
    private EditText content;
    private Button addnewfriend;
    private String shouJiHaoMa;
    private String beiShenQingRenYongHuId;
    private String neiRong;
    /**
     * The "USER" preferences, read for the sending user's yongHuMing.
     */
    private SharedPreferences mSp;
    private String yongHuMing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_verify);

        mSp = getSharedPreferences("USER", Context.MODE_PRIVATE);

        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("验证信息");

        shouJiHaoMa = this.getIntent().getStringExtra("shouJiHaoMa");
        neiRong = this.getIntent().getStringExtra("neiRong");
        beiShenQingRenYongHuId = this.getIntent().getStringExtra("beiShenQingRenYongHuId");


        findViewById(R.id.left_button).setOnClickListener(this);
        addnewfriend = (Button) findViewById(R.id.send_content_add_newfriend);
        addnewfriend.setVisibility(View.VISIBLE);
        addnewfriend.setOnClickListener(this);

        content = (EditText) findViewById(R.id.content_edit);
        // The prefill is set before the length watcher is attached, so it is not cut to 20
        // characters until the next edit.
        content.setText(content.getHint() + MyApplication.getInstance().getLoginUser().getName());
        content.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
        content.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            // One toast is kept and cancelled before a new one is made, so repeated over-length
            // edits replace the message instead of queueing it.
            Toast toast = Toast.makeText(AskVerifyActivity.this, "最多支持长度为20个字符", Toast.LENGTH_SHORT);
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cou is the box's current length, the same text as s.
                cou = content.length();
                if (cou > 20) {

                    toast.cancel();
                    toast = Toast.makeText(AskVerifyActivity.this, "最多支持长度为20个字符", Toast.LENGTH_SHORT);
                    // The cursor decides what is cut. With the cursor past 20, the text from 20 to
                    // the cursor goes, removing the newest typing: 22 characters with the cursor
                    // at the end lose positions 20 to 22. Otherwise the tail from 20 to the end is
                    // removed. Editing s calls this method again, and each call with more than 20
                    // characters deletes at least one, so the text ends at 20 or fewer.
                    selectionEnd = content.getSelectionEnd();
                    // 只留下20个字符
                    if (selectionEnd > 20) {
                        s.delete(20, selectionEnd);
                    } else {
                        s.delete(20, cou);
                    }
                    toast.show();
                    return;
                }
            }
        });
        // A non-empty value here selects the friend-request path in onClick.
        yongHuMing = getIntent().getStringExtra("yongHuMing");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://返回
                finish();
                break;
            case R.id.send_content_add_newfriend://完成
                EnableDelayUtil.setDelayed(addnewfriend);
                Log.d("AskVerifyActivity", "-------------addnewfriend button clicked  ");
                if (!TextUtils.isEmpty(yongHuMing)) {
                    // The typed message is trimmed before it is sent.
                    addFriend(yongHuMing, content.getText().toString().trim());
                } else {
                    yaoQingShouJiLianXiRen(neiRong);
                }
                break;

            default:
                break;
        }
    }

    //邀请手机联系人
    private void yaoQingShouJiLianXiRen(String neiRong) {
        // The invitation content is the neiRong extra rather than the typed text, addressed to the
        // shouJiHaoMa extra.
        RequestParams params = new RequestParams();
        params.put("yaoQingNeiRong", neiRong);
        params.put("yongHuMing", mSp.getString("yongHuMing", ""));
        params.put("shouJiHaoMa", shouJiHaoMa);
        HttpUtil.startHttp(AskVerifyActivity.this, HttpUtil.URL + "centerDirectoryService/yaoQingShouJiLianXiRen", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Only code "0" closes the screen; the server message is shown either way.
                if (code.equals("0")) {
                    Log.d("AskVerifyActivity", "-------------obj  " + obj);
                    finish();
                }
                Toast.makeText(AskVerifyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // Nothing happens on failure, so the screen stays open for another try.
            @Override
            public void onFail() {
            }
        });
    }

    //添加好友
    private void addFriend(String yongHuMing, String neiRong) {
        Log.d("AskVerifyActivity", "----------------------addFriend   ");
        RequestParams params = new RequestParams();
        params.put("beishenQingRenRuankoYongHuMing", yongHuMing);
        params.put("shenQingRenRuankoYongHuMing", mSp.getString("yongHuMing", ""));
        params.put("neiRong", neiRong);
        // The from field is always sent as 0 for requests made from this screen.
        params.put("from", 0);
        HttpUtil.startHttp(AskVerifyActivity.this, HttpUtil.URL + "centerDirectoryService/shenQingJiaWeiHaoYou", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Only code "0" finishes the screen; on any other code the user stays here and
                // sees the server message.
                if (code.equals("0")) {
                    Log.d("AskVerifyActivity", "-------------obj  " + obj);
                    finish();
                }
                Toast.makeText(AskVerifyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
            }
        });
    }

}

/*
 * A screen with a back button and two entries, each of which opens another settings activity;
 * onCreate routes all three clicks to one onClick switch.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.SetUpdatePhoneActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 账号设置：修改密码、修改绑定手机号
 */
public class AccountSettingActivity extends UIFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ((TextView) findViewById(R.id.title_textView)).setText("账号设置");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        findViewById(R.id.account_update_pwd).setOnClickListener(this);
        findViewById(R.id.account_update_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view id: the back button only finishes this screen, while the
        // two entries start SetUpdatePwdActivity or SetUpdatePhoneActivity on top of it, so
        // returning from them lands back here.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.account_update_pwd:
                startActivity(new Intent(this, SetUpdatePwdActivity.class));
                break;
            case R.id.account_update_phone:
                startActivity(new Intent(this, SetUpdatePhoneActivity.class));
                break;
        }
    }
}

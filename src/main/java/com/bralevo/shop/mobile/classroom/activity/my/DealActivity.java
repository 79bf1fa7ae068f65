/*
 * Shows the service agreement text from the deal_text string resource under a fixed title; no
 * request is made, and the back button just finishes the activity.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 用户服务协议
 */
public class DealActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        ((TextView) findViewById(R.id.title_textView)).setText("用户服务协议");
        Button left_button = (Button) findViewById(R.id.left_button);
        // Closes with finish() directly rather than through AppManager.
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.deal_text)).setText(R.string.deal_text);
    }
}

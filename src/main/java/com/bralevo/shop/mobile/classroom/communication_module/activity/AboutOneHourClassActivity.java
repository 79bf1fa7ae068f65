/*
 * Shows the about screen: a title, a back button that closes it, the app version prefixed with V,
 * and an introduction fetched once from the server. When the reply's code is "1", its html field
 * is rendered as styled text. Otherwise its message appears as a toast, and a failed request
 * leaves the text as the layout has it.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;

import org.json.JSONObject;

/**
 * 关于我们：版本号和服务器给的介绍（URL_GUANYUWOMENHTML 返回的 html）。
 */
public class AboutOneHourClassActivity extends UIFragmentActivity {

    private TextView about_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.title_textView)).setText("关于我们");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText("V" + getVersion());
        about_content = (TextView) findViewById(R.id.about_content);
        HttpUtil.startHttp(this, HttpUtil.URL_GUANYUWOMENHTML, null, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The comparison is with the string "1", and optString also turns a numeric code
                // into text, so a number or a string from the server both match.
                if ("1".equals(obj.optString("code"))) {
                    // Html.fromHtml turns the markup into styled text, so tags show as formatting
                    // and not as literal characters.
                    about_content.setText(Html.fromHtml(obj.optString("html")));
                } else {
                    showToast(obj.optString("message"));
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}

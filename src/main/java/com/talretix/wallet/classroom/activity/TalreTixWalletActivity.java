package com.talretix.wallet.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 课币（我的钱包）：课堂的课币余额，取自 woDeQianBao。
 */
public class TalreTixWalletActivity extends UIFragmentActivity {

    private TextView wallet_kebi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talretix_wallet);
        ((TextView) findViewById(R.id.title_textView)).setText("课币");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wallet_kebi = (TextView) findViewById(R.id.wallet_kebi);
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        HttpUtil.startHttp(this, HttpUtil.woDeQianBao, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                if ("1".equals(obj.optString("code"))) {
                    wallet_kebi.setText(obj.optString("keBi"));
                } else {
                    showToast(obj.optString("message"));
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

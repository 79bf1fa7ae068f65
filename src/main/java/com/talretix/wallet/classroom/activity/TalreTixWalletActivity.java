/*
 * Shows two balances that are loaded by separate requests started in onCreate. getData asks
 * woDeQianBao for the classroom's course coins, using keTangId from the "USER" preferences. getYuE
 * posts the logged-in user's id and name to URL_WODEYUE for the wallet. The wallet reply fills
 * zongJinE and keYongJinE, and a tap on the balance forwards them to BalanceActivity. Both replies
 * count code "1" as success and otherwise toast the server's message.
 */
package com.talretix.wallet.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.NetUtils;
import com.talretix.wallet.classroom.widget.NetHttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

import org.json.JSONObject;

/**
 * 课币（我的钱包）：课堂的课币余额，取自 woDeQianBao；钱包余额取自 woDeYuE，点余额进入钱包（BalanceActivity）。
 */
public class TalreTixWalletActivity extends UIFragmentActivity {

    private TextView wallet_kebi;
    private TextView wallet_yue;
    /**
     * These stay null until a getYuE reply with code "1" arrives; a tap on the balance before
     * that, or after a failure, forwards nulls.
     */
    private String zongJinE, keYongJinE;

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
        wallet_yue = (TextView) findViewById(R.id.wallet_yue);
        wallet_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BalanceActivity.class);
                intent.putExtra("zongJinE", zongJinE);
                intent.putExtra("keYongJinE", keYongJinE);
                startActivity(intent);
            }
        });
        // The two requests do not wait on each other. Only getData shows the progress dialog, so
        // the dialog can close while the wallet balance is still loading.
        getData();
        getYuE();
    }

    /** 钱包余额 */
    private void getYuE() {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan", 0);
        NetUtils.doPost(mContext, HttpUtil.URL_WODEYUE, params, new NetHttpCallBack() {
            @Override
            public void onProgress(int currentBytes, int totalBytes) {
            }

            @Override
            public void onOk(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    if ("1".equals(obj.optString("code"))) {
                        zongJinE = obj.optString("zongJinE");
                        keYongJinE = obj.optString("keYongJinE");
                        // Only the available amount is displayed, after the yuan sign; the total
                        // is kept only to be passed to BalanceActivity.
                        wallet_yue.setText("￥" + keYongJinE);
                    } else {
                        showToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged; the balance text and both amounts
                    // keep their earlier values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json, Throwable arg1) {
            }
        });
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // An empty keTangId is sent if the preference was never written.
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        HttpUtil.startHttp(this, HttpUtil.woDeQianBao, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The dialog is dismissed on both outcomes, so it does not stay on screen after
                // any answer.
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

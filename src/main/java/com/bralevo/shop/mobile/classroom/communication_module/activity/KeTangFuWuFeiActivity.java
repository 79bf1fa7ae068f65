/*
 * Edits one numeric setting of the current classroom. onCreate builds the screen from the
 * protected fields and fills the box from the incoming int extra. save parses the entry and posts
 * it to the idle-classroom update with leiXing and the field's parameter name. On code 1 it
 * returns the value as an OK result and closes. Subclasses change what is edited by assigning the
 * protected fields in their constructor.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.CodeAndMsgBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 场地服务费：输入每课时的费用，保存（修改闲置教室信息，leiXing 1）后把费用以 "ktFuWuFei" 交回。
 */
public class KeTangFuWuFeiActivity extends UIFragmentActivity implements View.OnClickListener {

    private EditText mEtFuWuFei;
    /** 这一项的页面、标题、输入框、带进来和交回的 extra、提示、修改闲置教室信息的 leiXing 和参数名 */
    protected int layout = R.layout.activity_ketang_fuwufei;
    protected String title = "场地服务费";
    protected int editId = R.id.et_fuwufei;
    protected String extraIn = "changDiFuWuFei";
    protected String extraOut = "ktFuWuFei";
    protected String emptyHint = "请输入服务费";
    protected int leiXing = 1;
    protected String param = "changDiFuWuFei";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        mEtFuWuFei = (EditText) findViewById(editId);
        // A missing extra shows 0; the int is turned into text by concatenation.
        mEtFuWuFei.setText(getIntent().getIntExtra(extraIn, 0) + "");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        final int fuWuFei;
        try {
            // Empty, non-numeric, decimal or out-of-int-range text throws and shows the hint. For
            // example, " 12 " parses to 12, while "12.5" is rejected.
            fuWuFei = Integer.parseInt(mEtFuWuFei.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast(emptyHint);
            return;
        }
        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        RequestParams params = new RequestParams();
        // The classroom id comes from the USER preferences and is an empty string when none is
        // stored.
        params.put("keTangId", sp.getString("keTangId", ""));
        params.put("leiXing", leiXing);
        params.put(param, fuWuFei);
        HttpUtil.startHttp(this, HttpUtil.URL_XIUGAIXIANZHIJIAOSHIXINXI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject result) {
                CodeAndMsgBean bean = GsonUtils.json2Bean(result.toString(), CodeAndMsgBean.class);
                if (bean.getCode().equals("1")) {
                    // fuWuFei is final, so the callback returns exactly the value that was saved,
                    // under extraOut.
                    Intent data = new Intent();
                    data.putExtra(extraOut, fuWuFei);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    showToast(bean.getMessage());
                }
            }

            // On failure nothing is shown and the screen stays open with the entry kept.
            @Override
            public void onFail() {
            }
        });
    }
}

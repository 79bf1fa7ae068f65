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
 * 教室容量：输入一间教室容纳的人数，保存（修改闲置教室信息，leiXing 4）后把人数以 "jiaoShiRongLiang" 交回。
 */
public class KeTangRongNaRenShuActivity extends UIFragmentActivity implements View.OnClickListener {

    private EditText mEtRenShu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_rongnarenshu);
        ((TextView) findViewById(R.id.tv_title)).setText("教室容量");
        mEtRenShu = (EditText) findViewById(R.id.et_rongnarenshu);
        mEtRenShu.setText(getIntent().getIntExtra("jiaoShiRongLiang", 0) + "");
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
        final int renShu;
        try {
            renShu = Integer.parseInt(mEtRenShu.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入容纳人数");
            return;
        }
        SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.put("keTangId", sp.getString("keTangId", ""));
        params.put("leiXing", 4);
        params.put("rongNaRenShu", renShu);
        HttpUtil.startHttp(this, HttpUtil.URL_XIUGAIXIANZHIJIAOSHIXINXI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject result) {
                CodeAndMsgBean bean = GsonUtils.json2Bean(result.toString(), CodeAndMsgBean.class);
                if (bean.getCode().equals("1")) {
                    Intent data = new Intent();
                    data.putExtra("jiaoShiRongLiang", renShu);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}

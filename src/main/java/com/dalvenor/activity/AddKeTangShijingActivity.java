/*
 * Shows how many pictures are in the shared Bimp.tempSelectBitmap list when the screen is created.
 * On the upload button, it sends them with the lesson extras as one multipart request. The
 * selection is shared static state and is emptied only after the server answers code "1", so a
 * failure keeps it for another try.
 */
package com.dalvenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.Bimp;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 添加课堂实景：把相册里选中的图片（Bimp.tempSelectBitmap）连同课次（extras oid、classesId、keCiId、
 * erpDaKeBiaoKeCiUuid、type、section、subject、grade）一次传给 piLiangShangChuanKeTangXiangCeTuPian；
 * 成功后清空选择并关闭。
 */
public class AddKeTangShijingActivity extends UIFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ketang_shijing);
        ((TextView) findViewById(R.id.title_textView)).setText("添加课堂实景");
        ((TextView) findViewById(R.id.shijing_count)).setText("已选 " + Bimp.tempSelectBitmap.size() + " 张");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.shijing_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.shijing_upload:
                upload();
                break;
        }
    }

    private void upload() {
        // An empty selection never reaches the server.
        if (Bimp.tempSelectBitmap.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        Intent intent = getIntent();
        RequestParams params = new RequestParams();
        // keTangId comes from the "USER" preferences and is empty when unset; type defaults to 0
        // when its extra is missing.
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        params.put("oid", intent.getStringExtra("oid"));
        params.put("classesId", intent.getStringExtra("classesId"));
        params.put("keCiId", intent.getStringExtra("keCiId"));
        params.put("erpDaKeBiaoKeCiUuid", intent.getStringExtra("erpDaKeBiaoKeCiUuid"));
        params.put("type", intent.getIntExtra("type", 0));
        params.put("section", intent.getStringExtra("section"));
        params.put("subject", intent.getStringExtra("subject"));
        params.put("grade", intent.getStringExtra("grade"));
        try {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                // Files go under image0, image1 and so on in selection order; the first missing
                // file stops the whole upload before any request is sent.
                params.put("image" + i, new File(Bimp.tempSelectBitmap.get(i).imagePath));
            }
        } catch (FileNotFoundException e) {
            showToast("图片不存在");
            return;
        }
        HttpUtil.startHttp(this, HttpUtil.URL_PILIANGSHANGCHUANKETANGXIANGCETUPIAN, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Only code "1" clears the selection and closes the screen; the server message is
                // toasted either way.
                if ("1".equals(obj.optString("code"))) {
                    Bimp.tempSelectBitmap.clear();
                    finish();
                }
                showToast(obj.optString("message"));
            }

            // A transport failure does nothing here, leaving the selection and the screen as they
            // were.
            @Override
            public void onFail() {
            }
        });
    }
}

package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户：课堂的意向学员（家长预约）列表，一行一位：家长、电话、预约日期时间、学科。
 */
public class KehuActivity extends UIFragmentActivity {

    private List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView kehu_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu);
        ((TextView) findViewById(R.id.title_textView)).setText("客户");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kehu_empty = (TextView) findViewById(R.id.kehu_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.kehu_list)).setAdapter(adapter);
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        HttpUtil.startHttp(this, HttpUtil.URL_HUOQUYIXIANGXUEYUANLIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                rows.clear();
                JSONArray list = obj.optJSONArray("list");
                if ("1".equals(obj.optString("code")) && list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.optJSONObject(i);
                        rows.add(o.optString("jiaZhangXingMing") + "  " + o.optString("dianHua") + "\n"
                                + o.optString("riQi") + " " + o.optString("shiJian") + "  " + o.optString("xueKeStr"));
                    }
                }
                adapter.notifyDataSetChanged();
                kehu_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                kehu_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}

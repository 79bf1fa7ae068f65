/*
 * Lists the classroom's teachers and toggles which of them are recommended. getData loads the
 * list, turning each entry into a display line and keeping its id and recommended flag at the same
 * position in two more lists. A tap sends the opposite flag for that row through setTuiJian. A
 * successful change reloads the whole list, so the lines and flags come from the server again.
 * Both requests use the classroom id stored in the USER preferences and show a progress dialog.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * 教师管理：课堂的老师列表，一行一位：姓名、学科、电话，推荐老师标 [推荐]；点一行设为推荐老师或取消推荐。
 */
public class LaoShiGuanLiActivity2 extends UIFragmentActivity {

    /**
     * Text shown by the adapter. The adapter holds this same list, so it is cleared and refilled
     * in place, never replaced.
     */
    private List<String> rows = new ArrayList<String>();
    /** 与 rows 一一对应：老师 id 和是否推荐 ("1") */
    private List<String> ids = new ArrayList<String>();
    private List<String> tuiJian = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView laoshi_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laoshi_guanli2);
        ((TextView) findViewById(R.id.title_textView)).setText("教师管理");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        laoshi_empty = (TextView) findViewById(R.id.laoshi_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ListView laoshi_list = (ListView) findViewById(R.id.laoshi_list);
        laoshi_list.setAdapter(adapter);
        laoshi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag at the same position decides the request: a "1" row sends "0" to remove
                // the recommendation, and any other row sends "1".
                setTuiJian(ids.get(position), "1".equals(tuiJian.get(position)) ? "0" : "1");
            }
        });
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGDUANKETANGLAOSHILIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // Cleared before the code check, so an error reply, or a reply without a list,
                // empties the screen and shows the empty text.
                rows.clear();
                ids.clear();
                tuiJian.clear();
                JSONArray list = obj.optJSONArray("list");
                if ("1".equals(obj.optString("code")) && list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.optJSONObject(i);
                        // Any tuiJian value other than "1", including an absent one, is stored as
                        // "0".
                        boolean recommended = "1".equals(o.optString("tuiJian"));
                        // Each line reads name, two spaces, subject, then "  [推荐]" if recommended,
                        // with the phone on a second line.
                        rows.add(o.optString("xingMing") + "  " + o.optString("xueKe") + (recommended ? "  [推荐]" : "")
                                + "\n" + o.optString("dianHua"));
                        ids.add(o.optString("id"));
                        tuiJian.add(recommended ? "1" : "0");
                    }
                }
                // The adapter wraps rows directly, so it only needs to be told that the contents
                // changed.
                adapter.notifyDataSetChanged();
                laoshi_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                // On a network failure the rows are not cleared; only the empty text is made
                // visible.
                laoshi_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设为推荐老师 (tuiJian "1") 或取消推荐 ("0")；成功后重新加载列表
     */
    private void setTuiJian(String laoShiId, String tuiJian) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        params.put("laoShiId", laoShiId);
        params.put("tuiJian", tuiJian);
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGSHEZHITUIJIANLAOSHI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The server message is shown whatever the code. Only code "1" triggers a reload,
                // which also refreshes the flag used by the next tap.
                showToast(obj.optString("message"));
                if ("1".equals(obj.optString("code"))) {
                    getData();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

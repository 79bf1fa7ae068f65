/*
 * Loads one list per tab into a single shared adapter, picking the endpoint from URLS by tab
 * index. showTab only updates tab styling and the tab field. getData sends keTangId and orgId from
 * the USER preferences and fills the adapter. onResume calls getData, which also provides the
 * first load after onCreate selects tab 0.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.JiaZhangYuYueAdapter;
import com.bralevo.shop.mobile.classroom.domain.JiaZhangYuYueBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 客户：三个页签。意向学员 是课堂的家长预约和意向（huoQuYiXiangXueYuanLieBiao），客户 是领了代金券、
 * 要由服务老师跟进的家长（customerlist），已分配 是其中已分配了服务老师的（distributions）。
 * 一行点开预约明细，未分配的客户可去分配服务老师；回到本页时重新加载当前页签。
 */
public class KehuActivity extends UIFragmentActivity implements View.OnClickListener {

    /** 各页签的接口，与 tabs 的顺序一致 */
    private static final String[] URLS = {HttpUtil.URL_HUOQUYIXIANGXUEYUANLIEBIAO, HttpUtil.customerlist,
            HttpUtil.distributions};

    /**
     * Same order as URLS, so a tab's index selects its endpoint.
     */
    private TextView[] tabs;
    private int tab = 0;
    private JiaZhangYuYueAdapter adapter;
    private TextView kehu_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu);
        ((TextView) findViewById(R.id.title_textView)).setText("客户");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.kehu_tab_yixiang),
                (TextView) findViewById(R.id.kehu_tab_kehu), (TextView) findViewById(R.id.kehu_tab_fenpei)};
        for (TextView t : tabs) {
            t.setOnClickListener(this);
        }
        kehu_empty = (TextView) findViewById(R.id.kehu_empty);
        adapter = new JiaZhangYuYueAdapter(this);
        ((ListView) findViewById(R.id.kehu_list)).setAdapter(adapter);
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first load, since onCreate only styles tab 0 and fetches nothing.
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // Clicking the tab already shown does not reload.
            if (v == tabs[i] && i != tab) {
                showTab(i);
                getData();
            }
        }
    }

    private void showTab(int index) {
        tab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.yellow : R.color.text_6));
        }
    }

    private void getData() {
        // The tab index at send time is captured so a late reply can be compared with the tab
        // shown when the reply arrives.
        final int asked = tab;
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // Missing preferences send "" for either id.
        params.put("keTangId", getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", ""));
        params.put("orgId", getSharedPreferences("USER", MODE_PRIVATE).getString("orgId", ""));
        HttpUtil.startHttp(this, URLS[asked], params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // 已切到别的页签时，这个答复作废
                if (asked != tab) {
                    return;
                }
                JiaZhangYuYueBean bean = GsonUtils.json2Bean(obj.toString(), JiaZhangYuYueBean.class);
                // Success is code "1" with a list; any other reply replaces the rows with an empty
                // list, so the previous tab's rows are not left showing.
                if ("1".equals(bean.getCode()) && bean.getList() != null) {
                    adapter.setList(bean.getList());
                } else {
                    adapter.setList(new ArrayList<JiaZhangYuYueBean.ListBean>());
                }
                // The empty label follows the adapter count after each accepted reply.
                kehu_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                // A failed request for a tab no longer shown changes nothing; for the current tab
                // only the empty label is shown, and the rows stay as they were.
                if (asked == tab) {
                    kehu_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

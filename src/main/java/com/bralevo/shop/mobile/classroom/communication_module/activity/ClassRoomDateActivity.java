/*
 * Edits a classroom's settings. The classroom id comes from the USER shared preferences. getData
 * loads the name, phone, address and two comma-separated tag lists from URL_KETANGSHEZHI and fills
 * the views and two KeTangTeSeAdapter lists. Saving sends the edited address to
 * URL_XIUGAIKETANGDIZHI, and adding a tag appends it to the matching adapter and calls that
 * adapter's saveDate. The activity is registered on EventBus from onCreate until onDestroy, and
 * every ClassRoomDateBean event reloads everything through getData.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.adapter.KeTangTeSeAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ClassRoomDateBean;
import com.bralevo.shop.mobile.classroom.domain.KeTangTeSeBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 课堂设置：课堂的名称、电话和地址（keTangSheZhi），地址可以改（xiuGaiKeTangDiZhi）；教学特色和服务特色标签
 * 可以添加、删除（KeTangTeSeAdapter 保存后发 ClassRoomDateBean，这里重新读取）。
 */
public class ClassRoomDateActivity extends UIFragmentActivity implements View.OnClickListener {

    private TextView ketang_name;
    private TextView ketang_phone;
    private EditText ketang_address;
    private String keTangId;
    private KeTangTeSeAdapter jiaoXueAdapter;
    private KeTangTeSeAdapter fuWuAdapter;
    private EditText ketang_jiaoxue_edit;
    private EditText ketang_fuwu_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_date);
        ((TextView) findViewById(R.id.title_textView)).setText("课堂设置");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        ketang_name = (TextView) findViewById(R.id.ketang_name);
        ketang_phone = (TextView) findViewById(R.id.ketang_phone);
        ketang_address = (EditText) findViewById(R.id.ketang_address);
        findViewById(R.id.ketang_save).setOnClickListener(this);
        // When the preference is missing, an empty id is sent with every request.
        keTangId = getSharedPreferences("USER", MODE_PRIVATE).getString("keTangId", "");
        // Each tag list gets its own adapter, built with a different number: 3 for the teaching
        // list and 4 for the service list. That number is passed to KeTangTeSeAdapter as given.
        jiaoXueAdapter = new KeTangTeSeAdapter(this, 3);
        ((ListView) findViewById(R.id.ketang_jiaoxue_list)).setAdapter(jiaoXueAdapter);
        fuWuAdapter = new KeTangTeSeAdapter(this, 4);
        ((ListView) findViewById(R.id.ketang_fuwu_list)).setAdapter(fuWuAdapter);
        ketang_jiaoxue_edit = (EditText) findViewById(R.id.ketang_jiaoxue_edit);
        ketang_fuwu_edit = (EditText) findViewById(R.id.ketang_fuwu_edit);
        findViewById(R.id.ketang_jiaoxue_add).setOnClickListener(this);
        findViewById(R.id.ketang_fuwu_add).setOnClickListener(this);
        // Registration happens before the first getData so that ClassRoomDateBean events are
        // received. The matching unregister in onDestroy stops a finished activity from receiving
        // them.
        EventBus.getDefault().register(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted ClassRoomDateBean. The bean's content
     * is not used; it only triggers a reload.
     */
    public void onEventMainThread(ClassRoomDateBean bean) {
        getData();
    }

    /** 逗号分隔的标签，每个都可删除 */
    private static List<KeTangTeSeBean> tags(String names) {
        List<KeTangTeSeBean> list = new ArrayList<KeTangTeSeBean>();
        // Empty pieces from leading, doubled or trailing commas are skipped, so "a,,b," gives the
        // tags a and b. An empty or missing field gives no tags.
        for (String name : names.split(",")) {
            if (!TextUtils.isEmpty(name)) {
                list.add(new KeTangTeSeBean(name, true));
            }
        }
        return list;
    }

    /** 把输入的标签加到列表末尾并保存 */
    private void addTag(EditText edit, KeTangTeSeAdapter adapter) {
        String name = edit.getText().toString().trim();
        // A comma is refused because tags are read back by splitting on commas (see tags), so a
        // comma would turn one tag into two.
        if (TextUtils.isEmpty(name) || name.contains(",")) {
            showToast("请输入特色");
            return;
        }
        // addList takes a list, so the single tag is wrapped in a one-element list; it goes to the
        // end.
        List<KeTangTeSeBean> one = new ArrayList<KeTangTeSeBean>();
        one.add(new KeTangTeSeBean(name, true));
        adapter.addList(one);
        edit.setText("");
        // saveDate runs after addList so the new tag is part of what is saved.
        adapter.saveDate();
    }

    private void getData() {
        // Both onOk and onFail dismiss the progress dialog, so every outcome of the request closes
        // it.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGSHEZHI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // optString turns absent fields into empty text, and empty tag fields become empty
                // lists through tags.
                if ("1".equals(obj.optString("code"))) {
                    ketang_name.setText(obj.optString("changDiMing"));
                    ketang_phone.setText(obj.optString("dianHua"));
                    ketang_address.setText(obj.optString("diZhi"));
                    // setList replaces each adapter's rows with exactly what the server returned.
                    jiaoXueAdapter.setList(tags(obj.optString("keTangJiaoXueTeSe")));
                    fuWuAdapter.setList(tags(obj.optString("keTangFuWuTeSe")));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.ketang_save:
                // The address is trimmed and must not be empty; the return leaves onClick without
                // sending a request.
                String diZhi = ketang_address.getText().toString().trim();
                if (TextUtils.isEmpty(diZhi)) {
                    showToast("请输入课堂地址");
                    return;
                }
                saveAddress(diZhi);
                break;
            case R.id.ketang_jiaoxue_add:
                addTag(ketang_jiaoxue_edit, jiaoXueAdapter);
                break;
            case R.id.ketang_fuwu_add:
                addTag(ketang_fuwu_edit, fuWuAdapter);
                break;
        }
    }

    private void saveAddress(String diZhi) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);
        params.put("diZhi", diZhi);
        HttpUtil.startHttp(this, HttpUtil.URL_XIUGAIKETANGDIZHI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The server's message is shown whatever the code, so success and failure both
                // surface its text.
                showToast(obj.optString("message"));
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}

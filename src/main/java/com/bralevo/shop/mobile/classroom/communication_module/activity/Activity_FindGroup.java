/*
 * Searches for groups by a typed group number and lists the matches so the user can open one.
 * Pressing the keyboard's search action copies the query into qunHao. When that query is
 * non-empty, getDataForNet posts it with the logged-in user's yongHuId, and a success response
 * replaces the contents of list_find and refreshes the adapter. list_find is the one list read by
 * both the adapter and the row click handler, so a tapped position maps straight to the GroupInfo
 * that is passed on to the join-detail screen.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.chat._JoinGroupDetailActivity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.GroupInfo;
import com.bralevo.shop.mobile.classroom.communication_module.bean.HuoQuQunLieBiaoResult2;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_FindGroup extends UIFragmentActivity {

    ListView lv_folder;
    EditText et_search_content;
    private MyAdapter mAdapter;

    /**
     * Backs both MyAdapter and the item click handler; it is only changed in place (clear then
     * addAll), so both always see the same rows.
     */
    private List<GroupInfo> list_find = new ArrayList<GroupInfo>();
    /**
     * Last submitted query; it is set just before each request so getDataForNet can read it.
     */
    private String qunHao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findgroup);
        initView();
    }

    public void initView() {

        et_search_content = (EditText) findViewById(R.id.et_search_content);
        lv_folder = (ListView) findViewById(R.id.lv_folder);

        mAdapter = new MyAdapter();
        lv_folder.setAdapter(mAdapter);
        lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The GroupInfo at the tapped row is handed over as the "GroupInfo" extra; the
                // position matches because the rows are built from list_find.
                startActivity(new Intent(Activity_FindGroup.this,_JoinGroupDetailActivity.class).putExtra("GroupInfo", list_find.get(position)));

            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other editor action falls through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    qunHao = et_search_content.getText().toString();
                    // An empty query sends nothing and shows a prompt instead.
                    if (!qunHao.isEmpty())
                        getDataForNet();
                    else
                        Toast.makeText(Activity_FindGroup.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Posts the current qunHao with the logged-in user's yongHuId, so a login user must already be
     * set on the application instance.
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApplication.getInstance().getLoginUser().getYongHuId());
        params.put("qunHao", qunHao);
        HttpUtil.startHttp(Activity_FindGroup.this, HttpUtil.souSuoQun, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                HuoQuQunLieBiaoResult2 huoQuQun = GsonUtils.json2Bean(obj.toString(), HuoQuQunLieBiaoResult2.class);
                // A code of "1" marks success; any other code leaves the previous results on
                // screen and shows the server message.
                if (huoQuQun.getCode().equals("1")) {
                    // Clearing before adding makes each search replace the earlier results rather
                    // than append to them.
                    list_find.clear();
                    list_find.addAll(huoQuQun.getList());
                    mAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(Activity_FindGroup.this, huoQuQun.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // A failed request changes nothing, so the last successful results stay listed.
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Caches a row's two child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        ImageView civ_icon_circle;
        TextView tv_group_name;
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_find.size();
        }

        @Override
        public GroupInfo getItem(int position) {
            return list_find.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null ) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Activity_FindGroup.this, R.layout.item_findgroup, null);
                viewHolder.civ_icon_circle = (ImageView) convertView.findViewById(R.id.civ_icon_circle);
                viewHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_group_name.setText(getItem(position).getMingCheng());
            // The default head icon shows while the avatar loads and also if loading fails.
            Picasso.with(Activity_FindGroup.this).load(getItem(position).getTouXiang()).placeholder(R.drawable.icon_head).error(R.drawable.icon_head).into(viewHolder.civ_icon_circle);
            return convertView;
        }
    }
}

/*
 * Shows the registrations the server returns for deal state "1" in a paged, pull-to-refresh
 * XListView, where a tap opens the detail screen and the delete control removes the row after a
 * confirmation. All reloads share pageNo and isLoadMore: the list listener, setUserVisibleHint, a
 * successful delete and onActivityResult set both fields before calling getData. The reply handler
 * checks isLoadMore to append or replace the adapter's rows, and isFirst limits the progress
 * dialog to the load started when the fragment becomes visible.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.BaoMingDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.RegisterManage;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*管理：已处理 fragment*/
public class FragmentManagementYes extends MainFragment{
    /**
     * Empty-state view, swapped in for the list when a replace-mode reply has no rows.
     */
    private LinearLayout manage_yes_linear_fail;
    /**
     * Pull-to-refresh list whose listener below drives paging and whose indicators stopListRefresh
     * stops.
     */
    private XListView myListview;
    //集合
    private List<RegisterManage> list = null;
    //分页
    private int pageNo = 1;
    //上拉加载更多的标志
    private boolean isLoadMore = false;
    //第一次加载数据
    boolean isFirst = true;
    //适配器
    private ManagementAllAdapter adapter;
    /**
     * XListView 的监听，下拉或者上拉
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        //下拉刷新，清空以前items
        @Override
        public void onRefresh() {
            // Page 1 with isLoadMore false means the reply overwrites the adapter's rows rather
            // than appending.
            isLoadMore = false;
            pageNo = 1;
            getData();
        }
        //加载更多
        @Override
        public void onLoadMore() {
            // pageNo moves forward before the request; a failure moves it back, so a page of 4
            // that fails leaves pageNo at 3 and the next pull retries page 4.
            isLoadMore = true;
            pageNo++;
            getData();
        }
    };
    @Override
    protected int layoutResId() {
        return R.layout.fragment_managementyes;
    }

    /**
     * Empty, because loading begins from setUserVisibleHint, the list listener, a delete or a
     * return from the detail screen.
     */
    @Override
    protected void initData() {
    }

    /**
     * Requests page pageNo of processed rows, using the inherited pageSize. pageNo and isLoadMore
     * must be set before the call, and isLoadMore is read when the reply arrives.
     */
    private void getData() {
        if (isFirst) {
            DialogUtil.showProgressDialog(getActivity());
        }
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
//        已处理
        params.put("dealstate", "1");


        HttpUtil.startHttpList(app, "https://api.courses.example/app/course/studentList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onOk(JSONArray array) {
                // The empty view is shown when a replace-mode load returns no rows. An empty
                // load-more reply falls to the next branch, which turns load-more off while the
                // empty view stays hidden.
                if (array.length() == 0 && !isLoadMore) {
                    myListview.setVisibility(View.GONE);
                    manage_yes_linear_fail.setVisibility(View.VISIBLE);
                } else if (array.length() < 10) {
                    // A reply shorter than 10 rows counts as the final page and disables
                    // load-more; for example, 3 rows turn it off and 10 rows leave it on.
                    myListview.setPullLoadEnable(false);

                } else {
                    myListview.setPullLoadEnable(true);
                }
                // A new list per reply carries just this page, so the adapter can take it whole or
                // add it after the existing rows.
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    RegisterManage model = new RegisterManage();
                    JSONObject obj = array.optJSONObject(i);
                    model.setId(obj.optString("id"));
                    model.setName(obj.optString("name"));
                    model.setState(obj.optString("state"));
                    model.setCellphone(obj.optString("cellphone"));
                    model.setCreateTime(obj.optString("create_time"));
                    list.add(model);
                    // Each parsed row brings the list back and hides the empty view, so a
                    // non-empty reply clears an earlier empty state.
                    myListview.setVisibility(View.VISIBLE);
                    manage_yes_linear_fail.setVisibility(View.GONE);
                }
                // The progress dialog was opened only when isFirst was set, so only that load
                // dismisses it here; isFirst is then cleared for later loads.
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                isFirst = false;
                // Load-more adds this page after the shown rows; every other caller replaces them.
                if (isLoadMore) {
                    adapter.addList(list);
                } else {
                    adapter.setList(list);
                }
                // The success path stops the pull indicator.
                stopListRefresh();
            }

            @Override
            public void onFail() {
                // Dismisses the progress dialog whether or not this load opened it.
                DialogUtil.dismissDialog();
                // A failed load-more gives back the page it advanced to, so the same page is
                // requested next time; refresh stays on page 1.
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
            }

            // Stops the footer after a load-more, or the header after a refresh and sets its time
            // label to "刚刚" (just now).
            void stopListRefresh() {
                if (isLoadMore) {
                    myListview.stopLoadMore();
                } else {
                    myListview.stopRefresh();
                    myListview.setRefreshTime("刚刚");
                }
            }

        });
    }

    @Override
    protected void initView() {
        manage_yes_linear_fail = (LinearLayout) layout.findViewById(R.id.manage_yes_linear_fail);
        myListview = (XListView) layout.findViewById(R.id.manage_yes_listView);
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);
        myListview.setXListViewListener(mIXListViewListener);
        // A single adapter lives as long as the fragment; loads only swap or extend its rows.
        adapter = new ManagementAllAdapter(getActivity());
        myListview.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Becoming visible reloads page 1 in replace mode and sets isFirst again, so that load shows
     * the progress dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isFirst = true;
            isLoadMore = false;
            pageNo = 1;
            getData();

        }

    }

    //列表适配器
    class ManagementAllAdapter extends ListItemAdapter<RegisterManage> {
        public ManagementAllAdapter(Context context) {
            super(context);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row created from scratch inflates the layout and keeps its views in a Holder tag;
            // a recycled row reads the tag back.
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(context, R.layout.management_all_item, null);
                h.management_relative = (RelativeLayout) convertView.findViewById(R.id.management_relative);
                h.management_all_text_name = (TextView) convertView.findViewById(R.id.management_all_text_name);
                h.management_all_text_mobile = (TextView) convertView.findViewById(R.id.management_all_text_mobile);
                h.management_all_text_date = (TextView) convertView.findViewById(R.id.management_all_text_date);
                h.management_all_text_state = (TextView) convertView.findViewById(R.id.management_all_text_state);
                h.manage_all_delete = (LinearLayout) convertView.findViewById(R.id.manage_all_delete);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            final RegisterManage open = myList.get(position);
            // Listeners are replaced on each bind so a reused row acts on the item it now shows.
            h.management_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent(open.getId());
                }
            });
            h.manage_all_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting first asks for confirmation, passing the row's position and id.
                    getSure(position, open.getId());
                }
            });
            // Empty values clear the text left by a recycled row.
            if (!StringUtils.isEmpty(open.getName())) {
                h.management_all_text_name.setText(open.getName());
            } else {
                h.management_all_text_name.setText("");
            }
            if (!StringUtils.isEmpty(open.getCellphone())) {
                h.management_all_text_mobile.setText(open.getCellphone());
            } else {
                h.management_all_text_mobile.setText("");
            }

            // A state that is present is shown through StringUtils.baoMing, not as the raw value.
            if (!StringUtils.isEmpty(open.getState())) {
//                状态
                h.management_all_text_state.setText(StringUtils.baoMing(open.getState()));
            } else {
                h.management_all_text_state.setText("");
            }
            if (!StringUtils.isEmpty(open.getCreateTime())) {
                h.management_all_text_date.setText(open.getCreateTime());
            } else {
                h.management_all_text_date.setText("");
            }
            return convertView;
        }

        class Holder {
            TextView
                    management_all_text_name,//姓名
                    management_all_text_mobile,//手机号
                    management_all_text_date,//创建时间
                    management_all_text_state;//报名状态
            RelativeLayout management_relative;//item
            LinearLayout manage_all_delete;
        }

    }

    /*删除条目  发送dialog信息*/
    private void getSure(final int position, final String id) {
        // Only the text "1" from the dialog leads to the delete request; any other text does
        // nothing.
        ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {

            @Override
            public void getText(String text, int state) {
                if (text.equals("1")) {// 确定按钮的回调
                    delete(position, id);
                }
            }
        };
        Dialog dialog = new ConfirmDialog(getActivity(), lis, R.style.auth_dialog);
        // Not cancelable, so the back key and outside touches cannot close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    //    删除网络请求
    private void delete(int position, String id) {
        // Without a network only a toast appears, and neither a request nor a progress dialog is
        // started.
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showProgressDialog(getActivity());
            RequestParams params = new RequestParams();
            params.put("id", id);
            HttpUtil.startHttp(app, "https://api.courses.example/app/course/deleteStudent", params, new HttpUtil.HttpCallBack() {

                @Override
                public void onOk(JSONObject obj) {
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    // On code "0" the message is shown and page 1 is reloaded in replace mode;
                    // because isFirst is false, getData shows no extra progress dialog.
                    if (code.equals("0")) {
                        showToast(msg);
                        isLoadMore = false;
                        pageNo = 1;
                        getData();
                    } else if (code.equals("-999")) {
                        Intent intent = new Intent(app, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        showToast(msg);
                    }

                    // Runs for every code, closing the delete's progress dialog after any reload
                    // has been sent.
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onFail() {
                    DialogUtil.dismissDialog();
                }
            });

        }

    }


    //    跳转到 activity
    private void intent(String id) {
        // Starts the detail screen with the row id in the extra "id" and request code 1; the
        // return lands in onActivityResult, which reloads the list.
        Intent intent = new Intent(getActivity(), BaoMingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from the detail screen, whatever the result code, from page 1
        // in replace mode.
        isLoadMore = false;
        pageNo = 1;
        getData();
    }



}

/*
 * Shows a pull-to-refresh, pageable list of one subject's courses, fetched page by page from a
 * course-list endpoint, and lets each row open a preview, share, or take the course off sale from
 * a popup menu. Three fields are shared by every request path: pageNo picks the page, isLoadMore
 * decides whether a response replaces or appends the adapter's rows, and isFirst decides whether a
 * blocking progress dialog is shown. The list resets to page 1 and reloads when the fragment
 * resumes, becomes visible, gets RESULT_OK back from the edit screen, or after a successful
 * take-down or delete. setId() also triggers a load, with whatever page state is current.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.AddCourseManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.CourseDetailActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.OpeningInfo;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.ImageUtils;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCourseShelves extends MainFragment {
    /**
     * 真实场次为0时显示的布局
     */
    private LinearLayout course_time_linear_fail;
    private XListView myListview;
    private List<OpeningInfo> list = null;
    private OpeningInfoAdapter timeAdapter;
    /**
     * Starts at 1 and is reset to 1 before every full reload; onLoadMore() increments it before
     * fetching.
     */
    private int pageNo = 1;
    /**
     * True only while a load-more request is in flight. It makes onOk() append instead of replace,
     * and makes onFail() roll back pageNo.
     */
    private boolean isLoadMore = false;
    /**
     * Gates the progress dialog in getData(). onOk() clears it, so later refreshes and load-mores
     * run without the dialog until onResume() sets it again.
     */
    boolean isFirst = true;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_course_shelves;
    }

    @Override
    protected void initData() {

    }

    /**
     * Sent as the "subject" parameter. It stays -1 until setId() is called.
     */
    private int subjectID=-1;
    /**
     * Stores the subject and fetches at once, without resetting pageNo or isLoadMore, so it reuses
     * the current paging state.
     */
    public void setId(int id){
        subjectID=id;
        getData();
    }
    /**
     * Requests page pageNo of size pageSize for subjectID, with "condition" fixed to "1". The
     * response is then routed by isLoadMore into either a full replace or an append.
     */
    private void getData(){
        if(isFirst){
            DialogUtil.showProgressDialog(getActivity());
        }
        RequestParams params = new RequestParams();
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        params.put("condition","1");
        params.put("subject", subjectID);

        HttpUtil.startHttpList(app, "http://shop-api.example/app/course/courseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray jsonArry) { // 请求成功回调
                // Only an empty first page shows the empty-state layout. An empty load-more page
                // falls through to the else branch instead: 0 < 10 disables pull-load, and an
                // empty list is appended.
                if (jsonArry.length() == 0 && !isLoadMore) {
                    myListview.setVisibility(View.GONE);
                    course_time_linear_fail.setVisibility(View.VISIBLE);
                } else {
                    // A page shorter than 10 rows is taken as the last one. For example, 7 rows
                    // turn pull-load off, while 10 rows leave it on so the user can ask for the
                    // next page.
                    if (jsonArry.length() < 10) {
                        myListview.setPullLoadEnable(false);
                    } else {
                        myListview.setPullLoadEnable(true);
                    }
                    // A fresh list is built for every response, so addList() gets only this page's
                    // rows and setList() gets a full first page.
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArry.length(); i++) {
                        OpeningInfo openingInfo = new OpeningInfo();
                        JSONObject json= jsonArry.optJSONObject(i);
                        // optString() returns an empty string for missing keys, so absent fields
                        // reach the adapter as "" rather than null.
                        openingInfo.setStarttime(json.optString("startTime"));
                        openingInfo.setEndtime(json.optString("endTime"));
                        openingInfo.setState(json.optString("state"));
                        openingInfo.setId(json.optString("id"));
                        openingInfo.setName(json.optString("name"));
                        openingInfo.setPrice(json.optString("price"));
                        openingInfo.setUrl(json.optString("coverUrl"));
                        openingInfo.setNums(json.optString("nums"));
                        openingInfo.setData(json.optString("createtime"));
                        openingInfo.setSecsubNames(json.optString("secsubNames"));

                        list.add(openingInfo);
                        // Visibility is switched inside the loop, so the list is shown once at
                        // least one row has been parsed.
                        myListview.setVisibility(View.VISIBLE);
                        course_time_linear_fail.setVisibility(View.GONE);
                    }
                }

                if(isFirst){
                    // The dialog was shown only when isFirst was true, so it is dismissed under
                    // the same condition.
                    DialogUtil.dismissDialog();
                }
                isFirst = false;
                if (isLoadMore) {
                    timeAdapter.addList(list);
                } else {
                    timeAdapter.setList(list);
                }
                stopListRefresh();
            }

            @Override
            public void onFail() { // 请求失败回调
                // Dismisses unconditionally, even when no dialog was opened for this request.
                DialogUtil.dismissDialog();
                if (isLoadMore) {
                    // Rolls back the increment made by onLoadMore(). If page 3 fails, pageNo
                    // returns to 2, and the next pull asks for page 3 again.
                    pageNo -= 1;
                }
                stopListRefresh();
            }

            // Ends whichever gesture started the request. A refresh also stamps the header's
            // refresh-time label.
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
        // 外部存储中没有 ID.png 时保存默认图标
        File file = new File(Environment.getExternalStorageDirectory() + "/ID.png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.kolaicon);
            ImageUtils.saveBitmapToFile(bitmap, Environment.getExternalStorageDirectory() + "/ID.png");
        }

        // `layout` is the inflated root view, which must exist before these lookups.
        course_time_linear_fail = (LinearLayout) layout.findViewById(R.id.course_shelves_linear_fail);
        myListview = (XListView) layout.findViewById(R.id.shelves_time_listView);
        myListview.setPullLoadEnable(true);
        myListview.setPullRefreshEnable(true);
        // Pull-down and pull-up gestures both go through mIXListViewListener, which adjusts the
        // page state before calling getData().
        myListview.setXListViewListener(mIXListViewListener);
        timeAdapter = new OpeningInfoAdapter(getActivity());
        myListview.setAdapter(timeAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isLoadMore = false;
            pageNo = 1;
            getData();
        }
    }


    /**
     * 开场列表适配器 *
     **/
    class OpeningInfoAdapter extends ListItemAdapter<OpeningInfo> {

        public OpeningInfoAdapter(Context context) {
            super(context);
        }

        /**
         * Views, the popup window and its show/hide toggle are built only when a row is first
         * inflated, then reused through the Holder tag. Listeners that capture `open` or
         * `position` are set again on every call, because a recycled view may now show a different
         * course.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.opening_info_item,
                        null);
                holder.opening_image = (ImageView) convertView
                        .findViewById(R.id.opening_image);
                holder.opening_info_item_linear_yulan = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_yulan);
                holder.opening_info_item_linear_share = (LinearLayout) convertView.findViewById(R.id.opening_info_item_linear_share);
                holder.opening_text_title = (TextView) convertView.findViewById(R.id.opening_text_title);
                holder.opening_text_price = (TextView) convertView.findViewById(R.id.opening_text_price);
                holder.opening_text_sectionandsubject = (TextView) convertView.findViewById(R.id.opening_text_sectionandsubject);
                holder.opening_text_num = (TextView) convertView.findViewById(R.id.opening_num);
                holder.opening_choose = (ImageView) convertView.findViewById(R.id.opening_choose);
                holder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
                holder.opening_text_data = (TextView) convertView.findViewById(R.id.opening_text_data);

                View popView = LayoutInflater.from(context).inflate(R.layout.micro_popview, null);
                // Binds each map's "text" value to poview_text, one menu row per map from
                // getPopData().
                SimpleAdapter adapter = new SimpleAdapter(context, getPopData(),R.layout.micro_popview_item, new String[]{"text"}, new int[]{R.id.poview_text});
                holder.listView = (ListView) popView.findViewById(R.id.micro_poview_listview);
                holder.listView.setAdapter(adapter);

                // Each recycled row owns its own popup. Setting it focusable and touchable lets it
                // take the menu clicks, and setting it outside-touchable lets a tap elsewhere
                // close it.
                holder.popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popu_bg)); // 加背景
                holder.popupWindow.setOutsideTouchable(true);
                holder.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                // 重新加载
                holder.popupWindow.update();
                holder.popupWindow.setTouchable(true);
                holder.popupWindow.setFocusable(true);

                final Holder finalHolder = holder;
                holder.opening_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 显示或消失
                        if (finalHolder.popupWindow.isShowing()) {
                            finalHolder.popupWindow.dismiss();
                        } else {
                            // Anchors the menu under the row's choose icon with no offset.
                            finalHolder.popupWindow.showAsDropDown(finalHolder.opening_choose, 0, 0);
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final OpeningInfo open = myList.get(position);
            if (!StringUtils.isEmpty(open.getUrl())) {
                // The stored cover URL is a relative path, joined to the fixed image host prefix.
                // An empty URL leaves the ImageView untouched.
                ImageTools.getImageLoader().displayImage(
                        "http://images.example/" + open.getUrl(),
                        holder.opening_image);
            }

            holder.opening_info_item_linear_yulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yulan(open.getId());
                }
            });
            holder.opening_info_item_linear_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = open.getId();
                    String title = open.getName();

                    // Shares using the course id and name of the row bound at this moment.
                    SharedUtils.showCourseShare(app, id, title);
                }
            });
            final Holder itemHolder = holder;
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
                    // pos is the index of the tapped entry in getPopData()'s list; index 0 is the
                    // take-off-sale entry.
                    if (pos == 0) {
                        xiajia(open.getId());
                    }
                    if (pos == 1) {// 修改
                        update(open.getId());
                    }
                    if (pos == 2) {// 删除
                        getSure(open.getId(), position);
                    }
                    // The menu closes after any choice, including one that matches no branch.
                    itemHolder.popupWindow.dismiss();
                }
            });
            if (!StringUtils.isEmpty(open.getName())) {
                holder.opening_text_title.setText(open.getName());
            }
            if (!StringUtils.isEmpty(open.getPrice())) {
                // Prefixes the price with the yen/yuan sign U+00A5.
                holder.opening_text_price.setText("\u00A5" + open.getPrice());
            }
            if (!StringUtils.isEmpty(open.getNums())) {
                holder.opening_text_num.setText(open.getNums());
            }
            // A missing or empty count is shown as "0" rather than left blank.
            if (StringUtils.isEmpty(open.getNums())) {
                holder.opening_text_num.setText("0");
            }
            if (!StringUtils.isEmpty(open.getData())) {
                holder.opening_text_data.setText(open.getData());
            }
            if (!StringUtils.isEmpty(open.getStarttime())&& !StringUtils.isEmpty(open.getEndtime())) {
                // The time range is shown only when both ends are present.
                holder.tv_course_time.setText(open.getStarttime() + "至"+ open.getEndtime());
            }
            if (!StringUtils.isEmpty(open.getSecsubNames())){
                holder.opening_text_sectionandsubject.setText(open.getSecsubNames());
            }
            return convertView;
        }


        /**
         * Each map holds one "text" key, matching the `from` key given to SimpleAdapter. The
         * list's order sets the menu positions that onItemClick() tests.
         */
        private List<Map<String, String>> getPopData() {
            List<Map<String, String>> mList = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("text", "下架");
            mList.add(map);
            return mList;
        }

        private final class Holder {
            // 课程图片
            ImageView opening_image;
            // 课程名称
            TextView opening_text_title;
            // 课程价格
            TextView opening_text_price;
            // 报名人数
            TextView opening_text_num;
            // 学段和科目
            TextView opening_text_sectionandsubject;
            // 创建日期
            TextView opening_text_data;
            ImageView opening_choose;
            TextView tv_course_time;// 上课时间

            PopupWindow popupWindow;
            ListView listView ;
            LinearLayout opening_info_item_linear_yulan;
            LinearLayout opening_info_item_linear_share;


        }
    }
    /**
     * A pull-down restarts at page 1 and replaces the list. A pull-up advances pageNo by one and
     * appends; onFail() undoes that advance.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            isLoadMore = false;
            pageNo = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            isLoadMore = true;
            pageNo += 1;
            getData();
        }
    };


    /** 删除确认 **/
    private void getSure(final String id, final int position) {
        ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {

            @Override
            public void getText(String s,int i) {
                if (s.equals("1")) {
                    delete(id,position);

                }
            }
        };
        Dialog dialog = new ConfirmDialog(getActivity(),lis,R.style.auth_dialog);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Checks connectivity first and only toasts when offline. Otherwise it posts the course id; a
     * "code" of "0" counts as success and triggers a full reload from page 1. The server's "msg"
     * is shown either way.
     */
    private void delete(final String id,final int position) {
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(),"网络不可用",Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showProgressDialog(getActivity());
            RequestParams params = new RequestParams();
            params.put("id",id);
            HttpUtil.startHttp(app, "http://shop-api.example/app/course/deleteCourse", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject jo) { // 请求成功回调
                    String code = jo.optString("code");
                    String msg = jo.optString("msg");
                    if(code.equals("0")){
                        showToast(msg);
                        isLoadMore = false;
                        pageNo = 1;
                        getData();
                    }else{
                        showToast(msg);
                    }
                    // Runs after getData() has started; getData() shows no new dialog unless
                    // isFirst was true.
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onFail() { // 请求失败回调
                    DialogUtil.dismissDialog();
                }
            });
        }


    }

    // 下架
    private void xiajia(final String id) {
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(),"网络不可用",Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.showProgressDialog(getActivity());
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("state", "0");
            HttpUtil.startHttp(app, "http://shop-api.example/app/course/noSaleCourse", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject jo) { // 请求成功回调
                    String code = jo.optString("code");
                    String msg = jo.optString("msg");
                    if(code.equals("0")){
                        showToast(msg);
                        isLoadMore = false;
                        pageNo = 1;
                        getData();
                    }else{
                        showToast(msg);
                    }
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onFail() { // 请求失败回调
                    DialogUtil.dismissDialog();
                }
            });

        }


    }


    /** 修改 **/
    private void update(final String id) {

        // Opens the edit screen for this course id. Request code 1 is passed, but
        // onActivityResult() reacts to RESULT_OK from any request.
        Intent mIntent = new Intent(getActivity(),AddCourseManagementActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 1);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
    }
    /** 预览 **/
    private void yulan(final String id) {

        Intent mIntent = new Intent(getActivity(),
                CourseDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        mIntent.putExtras(mBundle);
        // Uses a plain start with no result, so returning from the preview triggers only
        // onResume()'s reload.
        startActivity(mIntent);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads page 1 and replaces the rows. Other result codes leave the list as
        // it is.
        if(resultCode == Activity.RESULT_OK){
            isLoadMore = false;
            pageNo = 1;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirst = true;
        isLoadMore = false;
        pageNo = 1;
        getData();
    }

}

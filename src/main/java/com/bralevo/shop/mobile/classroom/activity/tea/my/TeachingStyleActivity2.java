/*
 * Shows the selected organization's campus photo gallery in a grid, and lets the user add a photo
 * picked from the device or delete several photos at once. Photos come from the server through
 * getSchoolStyle into AlbumAdapter. An upload in addSchoolStyle reloads the whole list on success,
 * while deleteSchoolStyle removes entries locally. Each photo's state field drives the mode: 0 is
 * browsing, 1 is edit mode unselected and 2 is marked for deletion. The title-bar button switches
 * every item between 0 and 1, tapping a tile toggles between 1 and 2, and the delete icon sends
 * the ids of the items in state 2.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ImagePreviewActivity2;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.Style;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.widget.GridViewForScrollView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles every click on this screen itself, and the title-bar button's current text doubles as
 * the browse/edit mode flag.
 */
public class TeachingStyleActivity2 extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Add tile, visible only in browse mode; it trades visibility with del_iv whenever the mode
     * changes.
     */
    private LinearLayout addxiaoqufengcai_ll;
    private AlbumAdapter adapter;
    /**
     * Delete icon, visible only in edit mode.
     */
    private ImageView del_iv;
    private Button rightButton;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_teaching_style);
        initView();
        // The fetch runs after initView because its callback writes into adapter, which initView
        // creates.
        getSchoolStyle();

    }

    public void initView() {
        TextView t = (TextView) findViewById(R.id.title_textView);
        t.setText("校区风采");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
        GridViewForScrollView xiaoqu_gv = (GridViewForScrollView) findViewById(R.id.xiaoqu_gv);
        xiaoqu_gv.setSelector(new ColorDrawable(0)); // 设置GridView点击背景为透明色
        adapter = new AlbumAdapter(this);
        xiaoqu_gv.setAdapter(adapter);

        addxiaoqufengcai_ll = (LinearLayout) findViewById(R.id.addxiaoqufengcai_ll);
        del_iv = (ImageView) findViewById(R.id.del_iv);
        // The screen starts in browse mode. onClick compares against this exact label to decide
        // which way to switch, so changing the label here means changing that comparison too.
        rightButton.setText("编辑");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        addxiaoqufengcai_ll.setOnClickListener(this);
        del_iv.setOnClickListener(this);

    }

    /**
     * Loads all photos for the logged-in user's selected organization and replaces the adapter's
     * list with the response's data. It runs again after each successful upload so the new photo
     * appears. On failure only the progress dialog is closed and the current grid stays as it is.
     */
    private void getSchoolStyle() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.URL + "/organization2_1_0/getSchoolStyle", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                DialogUtil.dismissDialog();
                Style style = new Gson().fromJson(jsonObject.toString(), Style.class);
                adapter.setList(style.getData());
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Uploads one image file as the image field of the request, together with the organization id.
     */
    private void addSchoolStyle(File file) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        try {
            params.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("orgId", app.getLoginUser().getSelectOrgId());

        HttpUtil.startHttp(app, HttpUtil.URL + "/organization2_1_0/addSchoolStyle", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");

                // Code 0 is success: the server message is shown and the list is fetched again
                // rather than patched, so the new photo's id and path come from the server.
                if (code.equals("0")) {
                    showToast(msg);
                    getSchoolStyle();
                } else if (code.equals("-999")) {
                    Intent intent = new Intent(TeachingStyleActivity2.this, LoginActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Deletes every photo marked with state 2 in a single request; nothing is sent when none is
     * marked.
     */
    private void deleteSchoolStyle() {
        DialogUtil.showProgressDialog(this);
        String idJson = "";
        // Builds a comma-joined id list; for example, marked ids 5 and 9 give "5,9," at this
        // point.
        for (Style.DataBean d:adapter.getList()){
            if (d.getState() ==2){
                idJson+=d.getId()+",";
            }
        }
        // An empty string means no item was marked, so the dialog opened above is closed again and
        // the user is asked to pick a picture first.
        if (StringUtils.isEmpty(idJson)) {
            DialogUtil.dismissDialog();
            Toast.makeText(this,"请先选择图片",Toast.LENGTH_SHORT).show();
        }else {
            RequestParams params = new RequestParams();
            // Drops the trailing comma, turning "5,9," into "5,9".
            params.put("idJSON", idJson.substring(0,idJson.length()-1));
            HttpUtil.startHttp(this, HttpUtil.URL + "/organization2_1_0/deleteSchoolStyle", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject obj) {
                    DialogUtil.dismissDialog();
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");

                    if (code.equals("0")) {
                        showToast(msg);
                        // On success the same state-2 items are removed from the local list
                        // instead of fetching it again. They are gathered into cl first, because
                        // removing items while iterating adapter.getList() would throw
                        // ConcurrentModificationException.
                        List<Style.DataBean> cl = new ArrayList<>();
                        for (Style.DataBean d:adapter.getList()){
                            if (d.getState() ==2){
                                cl.add(d);
                            }
                        }
                        adapter.getList().removeAll(cl);
                        adapter.notifyDataSetChanged();
                    } else if (code.equals("-999")) {
                        Intent intent = new Intent(TeachingStyleActivity2.this, LoginActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity();
                    } else {
                        showToast(msg);
                    }

                }

                @Override
                public void onFail() {
                    DialogUtil.dismissDialog();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.addxiaoqufengcai_ll:
                // Caps the gallery at 12 photos: when 12 or more are already listed, the picker is
                // not opened.
                if (adapter.getList() != null && adapter.getList().size()>=12){
                    Toast.makeText(this,"最多只能显示12张照片",Toast.LENGTH_SHORT).show();
                }else {
                    // The picked path comes back in onActivityResult.
                    ImageSelectorActivity.start(TeachingStyleActivity2.this);
                }
                break;
            case R.id.del_iv:
                deleteSchoolStyle();
                break;
            case R.id.title_bar_btn_finish:
                // Entering edit mode sets every item to 1, which clears any earlier marks. Leaving
                // edit mode sets every item to 0 and swaps the add tile and delete icon back.
                if (rightButton.getText().equals("编辑")) {
                    for (Style.DataBean d:adapter.getList()){
                        d.setState(1);
                    }
                    rightButton.setText("取消");
                    addxiaoqufengcai_ll.setVisibility(View.GONE);
                    del_iv.setVisibility(View.VISIBLE);
                } else {
                    for (Style.DataBean d:adapter.getList()){
                        d.setState(0);
                    }
                    rightButton.setText("编辑");
                    addxiaoqufengcai_ll.setVisibility(View.VISIBLE);
                    del_iv.setVisibility(View.GONE);
                }
                // One refresh after either branch redraws every tile with its new state.
                adapter.notifyDataSetChanged();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first path in the picker's outputList is uploaded, so each pick adds one photo.
        if (resultCode == RESULT_OK) {
            ArrayList<String> imageList = data.getStringArrayListExtra("outputList");
            addSchoolStyle(new File(imageList.get(0)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid adapter over the photo beans held in ListItemAdapter's myList. Each tile shows the
     * photo and, in state 2, a selection mark.
     */
    private class AlbumAdapter extends ListItemAdapter<Style.DataBean> {


        public AlbumAdapter(Context context) {
            super(context);
        }

        public void add(Style.DataBean d) {
            myList.add(d);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Recycled tiles keep their Holder in the view tag, so the findViewById lookups run
            // only when a tile is first inflated.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(context, R.layout.xiaoyuanfengcai_item, null);
                holder.xiaoqu_item_fl = (FrameLayout) convertView.findViewById(R.id.xiaoqu_item_fl);
                holder.bianji_iv = (ImageView) convertView.findViewById(R.id.bianji_iv);
                holder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Style.DataBean d = myList.get(position);
            // The stored photo path is relative and is appended to a fixed image host; the
            // placeholder shows until Picasso finishes loading.
            if (!StringUtils.isEmpty(d.getPhotoURL())) {
                Picasso.with(context).load("http://images.example/" + d.getPhotoURL())
                        .placeholder(R.drawable.icon_head_no_sign_in)
                        .into(holder.photo_iv);
            }

            // Every state sets the mark's visibility explicitly. This matters because a recycled
            // tile may arrive still showing another item's mark.
            if (d.getState() == 0) {
                holder.bianji_iv.setVisibility(View.GONE);
            } else if (d.getState() == 1) {
                holder.bianji_iv.setVisibility(View.GONE);
            } else if (d.getState() == 2) {
                holder.bianji_iv.setVisibility(View.VISIBLE);
                holder.bianji_iv.setImageResource(R.drawable.fengcai);
            }

            // A new listener is set on each bind so that it captures this position's bean and
            // holder.
            holder.xiaoqu_item_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles between 1 and 2 and updates only this tile,
                    // without notifying the adapter. In browse mode (state 0) the tap opens the
                    // full-screen preview of the whole list at this position.
                    if (d.getState() == 1) {
                        d.setState(2);
                        holder.bianji_iv.setVisibility(View.VISIBLE);
                        holder.bianji_iv.setImageResource(R.drawable.fengcai);
                    } else if (d.getState() == 2) {
                        d.setState(1);
                        holder.bianji_iv.setVisibility(View.GONE);
                    } else if (d.getState() == 0) {
                        ImagePreviewActivity2.startPreview(TeachingStyleActivity2.this, myList, position);
                    }
                }
            });
            return convertView;

        }


        class Holder {
            FrameLayout xiaoqu_item_fl;
            ImageView bianji_iv, photo_iv;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through AppManager instead of the default handling, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

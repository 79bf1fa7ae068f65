/*
 * Shows a grid of a teacher's campus photos and lets the user add, select and delete them, then
 * hands the remaining photo ids back to the calling screen. The photos are loaded either by
 * teacher id or by a comma-separated id list from the intent. Adding a photo runs in a fixed
 * order: the image picker result is uploaded, the returned path is saved as a photo record, and
 * the saved record is appended to the adapter. The adapter's list is the shared state, and each
 * photo's state value (0 normal, 1 editable, 2 selected) drives both the grid item display and
 * what deletion sends. Leaving through the title's left button or the back key returns the current
 * ids under "idFengcai".
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.bralevo.shop.mobile.classroom.activity.my.ImagePreviewActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.SearchTeaPhoto;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.domain.TeacherPhotoCommon;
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
 * 教学风格
 */
public class TeachingStyleActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Its text doubles as the edit-mode flag: the click handler compares it against the edit label
     * to decide which way to toggle.
     */
    private Button rightButton;
    /**
     * Holds the photos on screen; every network callback and the return-id logic read or change
     * its list.
     */
    private AlbumAdapter adapter;
    private LinearLayout addxiaoqufengcai_ll;
    private ImageView del_iv;
    private String imageUrl;
    /**
     * When present, photos are loaded by this teacher's id and new photos are saved against it;
     * otherwise saving sends an empty "tId".
     */
    private Teacher.DataBean.TeacherListBean teacherListBean;

    public static List<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> list = new ArrayList<>();

    /**
     * A teacher in the intent takes precedence over "idFengcai"; with neither, no request is made
     * and the grid stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager is what lets the later AppManager finishActivity calls close
        // this screen.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_teaching_style);
        String idFengcai = getIntent().getStringExtra("idFengcai");
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");
        initView();
        if (teacherListBean != null) {
            searchTeacherPhotoCommon();
        } else {
            if (!StringUtils.isEmpty(idFengcai)) {
                searchTeaPhotoByIds(idFengcai);
            }
        }
    }

    /**
     * Wires the title bar, the photo grid, the add tile and the delete icon to this activity's
     * click handler, starting in normal (non-edit) mode.
     */
    public void initView() {
        TextView text = (TextView) findViewById(R.id.title_textView);
        text.setText("校区风采");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
        GridViewForScrollView xiaoqu_gv = (GridViewForScrollView) findViewById(R.id.xiaoqu_gv);
        // A transparent selector stops the grid drawing its own pressed highlight over items.
        xiaoqu_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new AlbumAdapter(this);
        xiaoqu_gv.setAdapter(adapter);
        addxiaoqufengcai_ll = (LinearLayout) findViewById(R.id.addxiaoqufengcai_ll);
        del_iv = (ImageView) findViewById(R.id.del_iv);
        rightButton.setText("编辑");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        addxiaoqufengcai_ll.setOnClickListener(this);
        del_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String result = "";
        switch (v.getId()) {
            // Returns the ids of the current photos, joined by commas, to the caller under
            // "idFengcai". For example, ids 3 and 17 give "3,17," and then "3,17". The extra is
            // replaced only when there is at least one photo. Otherwise the intent
            // goes back with whatever "idFengcai" it arrived with.
            case R.id.left_button:
                if (adapter.getList() != null) {
                    for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
                        result += bean.getId() + ",";
                    }
                }
                Intent intent = getIntent();
                if (result.length() > 0) {
                    intent.putExtra("idFengcai", result.substring(0, result.length() - 1));
                }
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            // The limit counts only photos already in the list: with 12 shown the picker never
            // opens, with 11 it opens and the upload can bring the count to 12.
            case R.id.addxiaoqufengcai_ll:
                if (adapter.getList() != null && adapter.getList().size() >= 12) {
                    Toast.makeText(this, "最多只能显示12张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageSelectorActivity.start(this);

                break;
            case R.id.del_iv:
                deleteTeacherPhotoCommon();
                break;
            // Entering edit mode resets every photo to state 1, which also clears any earlier
            // selections; leaving sets all back to 0 so taps preview again. The add tile and
            // delete icon swap visibility so adding and deleting never show together.
            case R.id.title_bar_btn_finish:
                if (rightButton.getText().equals("编辑")) {
                    for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
                        bean.setState(1);
                    }
                    rightButton.setText("取消");
                    addxiaoqufengcai_ll.setVisibility(View.GONE);
                    del_iv.setVisibility(View.VISIBLE);
                } else {
                    for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
                        bean.setState(0);
                    }
                    rightButton.setText("编辑");
                    addxiaoqufengcai_ll.setVisibility(View.VISIBLE);
                    del_iv.setVisibility(View.GONE);
                }
                // Needed because the state changes above are made on the beans directly and the
                // grid only redraws items on this notification.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 查询教师校区风彩
     */
    private void searchTeacherPhotoCommon() {
        // Posts the teacher id and replaces the adapter's list with the result, copying each
        // returned entry's create time, id, URL and common id into the bean type the adapter uses.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("tId", teacherListBean.getId());
        HttpUtil.startHttp(app, HttpUtil.URL + "/teacher2_1_0/searchTeacherPhotoCommon", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                // The dialog is dismissed first in both callbacks so it closes whether or not the
                // response can be parsed.
                DialogUtil.dismissDialog();
                SearchTeaPhoto searchTeaPhoto = new Gson().fromJson(jsonObject.toString(), SearchTeaPhoto.class);
                List<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> tpcList = new ArrayList<>();
                for (SearchTeaPhoto.DataBean.TpcListBean listBean : searchTeaPhoto.getData().getTpcList()) {
                    TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean photo = new TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean();
                    photo.setCreateTime(listBean.getCreateTime());
                    photo.setId(listBean.getId());
                    photo.setPhotoUrl(listBean.getPhotoUrl());
                    photo.setTeacherCommonId(listBean.getTeacherCommonId());
                    tpcList.add(photo);

                }
                adapter.setList(tpcList);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 查询校区风彩
     */
    private void searchTeaPhotoByIds(String ids) {
        // Same conversion as the teacher query, but the server is asked for the photos whose ids
        // are in the comma-separated string, e.g. "3,17".
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        HttpUtil.startHttp(app, HttpUtil.URL + "/teacher2_1_0/searchTeaPhotoByIds", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                DialogUtil.dismissDialog();
                SearchTeaPhoto searchTeaPhoto = new Gson().fromJson(jsonObject.toString(), SearchTeaPhoto.class);
                List<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> tpcList = new ArrayList<>();
                for (SearchTeaPhoto.DataBean.TpcListBean listBean : searchTeaPhoto.getData().getTpcList()) {
                    TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean photo = new TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean();
                    photo.setCreateTime(listBean.getCreateTime());
                    photo.setId(listBean.getId());
                    photo.setPhotoUrl(listBean.getPhotoUrl());
                    photo.setTeacherCommonId(listBean.getTeacherCommonId());
                    tpcList.add(photo);

                }
                adapter.setList(tpcList);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * 删除校区风彩图片
     */
    private void deleteTeacherPhotoCommon() {
        // Only photos in state 2 are sent; selected ids 5 and 9 build "5,9," and the trailing
        // comma is cut to "5,9". With none selected the dialog that was just shown is closed and a
        // prompt appears instead of a request.
        DialogUtil.showProgressDialog(this);
        String id = "";
        for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
            if (bean.getState() == 2) {
                id += bean.getId() + ",";
            }
        }
        if (StringUtils.isEmpty(id)) {
            DialogUtil.dismissDialog();
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("deletePhotoJson", id.substring(0, id.length() - 1));
            HttpUtil.startHttp(this, HttpUtil.deleteTeacherPhotoCommon, params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject obj) {
                    DialogUtil.dismissDialog();
                    // A "0" code removes the selected beans locally, "-999" sends the user to the
                    // login screen and closes this one, and any other code just shows the server
                    // message.
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    if (code.equals("0")) {
                        showToast(msg);
                        // Collected into a separate list first so the adapter's list is not
                        // modified while it is being iterated.
                        List<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> list = new ArrayList<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean>();
                        for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
                            if (bean.getState() == 2) {
                                list.add(bean);
                            }
                        }
                        adapter.getList().removeAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (code.equals("-999")) {
                        Intent intent = new Intent(TeachingStyleActivity.this, LoginActivity.class);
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

    /**
     * 保存校区风彩图片
     */
    private void saveTeacherPhotoCommon(String url) {
        // Called only after a successful upload, with the path the upload returned, so the record
        // points at a file already on the server.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        if (teacherListBean != null) {
            params.put("tId", teacherListBean.getId());
        } else {
            params.put("tId", "");
        }
        params.put("image", url);
        HttpUtil.startHttp(app, HttpUtil.saveTeacherPhotoCommon, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    showToast(msg);
                    // The full response is parsed again with Gson to get the saved photo,
                    // including the id it will be returned with later.
                    TeacherPhotoCommon teacherPhotoCommon = new Gson().fromJson(obj.toString(), TeacherPhotoCommon.class);
                    // The saved photo joins the photos the grid shows.
                    adapter.add(teacherPhotoCommon.getData().getTeacherPhotoCommon());
                } else if (code.equals("-999")) {
                    Intent intent = new Intent(TeachingStyleActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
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
     * Grid adapter whose items show a photo and a selection marker; tapping an item either toggles
     * selection or opens a preview, depending on the photo's state.
     */
    private class AlbumAdapter extends ListItemAdapter<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> {


        /**
         * Caches an item's views in the row's tag so recycled rows skip the findViewById lookups.
         */
        class Holder {
            ImageView photo_iv;
            ImageView bianji_iv;
            FrameLayout xiaoqu_item_fl;
        }

        public AlbumAdapter(Context context) {
            super(context);
        }


        /**
         * Appends one photo and redraws, used when a save succeeds.
         */
        public void add(TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean all) {
            myList.add(all);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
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
            final TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean = myList.get(position);
            // The image is requested only when a URL is present; the placeholder shows while it
            // loads.
            if (!StringUtils.isEmpty(bean.getPhotoUrl())) {
                Picasso.with(context).load("http://cdn.example/" + bean.getPhotoUrl()).placeholder(R.drawable.icon_head_no_sign_in).into(holder.photo_iv);
            }
            // States 0 and 1 both hide the marker; only a selected photo (state 2) shows it.
            if (bean.getState() == 0) {
                holder.bianji_iv.setVisibility(View.GONE);
            } else if (bean.getState() == 1) {
                holder.bianji_iv.setVisibility(View.GONE);
            } else if (bean.getState() == 2) {
                holder.bianji_iv.setVisibility(View.VISIBLE);
                holder.bianji_iv.setImageResource(R.drawable.fengcai);
            }

            // A new listener is set on every bind so the captured bean, holder and position match
            // the row's current photo rather than the one it held before recycling.
            holder.xiaoqu_item_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap flips between 1 and 2 and updates the marker on the spot
                    // without a full redraw; in normal mode it opens the preview at this photo's
                    // position in the whole list.
                    if (bean.getState() == 1) {
                        bean.setState(2);
                        holder.bianji_iv.setVisibility(View.VISIBLE);
                        holder.bianji_iv.setImageResource(R.drawable.fengcai);
                    } else if (bean.getState() == 2) {
                        bean.setState(1);
                        holder.bianji_iv.setVisibility(View.GONE);
                    } else if (bean.getState() == 0) {
                        ImagePreviewActivity.startPreview(TeachingStyleActivity.this, myList, position);
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result is read as image picker output, and only the first selected path
        // is uploaded.
        if (resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("outputList");
            File file = new File(images.get(0));
            PostImageView(file);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void PostImageView(File file) {
        // If the file cannot be opened the exception is printed and the request still goes out,
        // without the image part.
        RequestParams params = new RequestParams();
        try {
            params.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.startHttp(this, HttpUtil.URL + "public/uploadPic", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (code.equals("0")) {
                    // The "data" field is the stored path, which is kept and then saved as a new
                    // photo record.
                    imageUrl = obj.optString("data");
                    saveTeacherPhotoCommon(imageUrl);
                } else {
                    showToast(msg);
                }
            }

            // An upload failure is silent here: no dialog was shown for the upload, so nothing
            // needs closing.
            @Override
            public void onFail() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the left title button so both exits return the same id list; returning true
        // consumes the key so the default back handling does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            String result = "";
            if (adapter.getList() != null) {
                for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean bean : adapter.getList()) {
                    result += bean.getId() + ",";
                }
            }
            Intent intent = getIntent();
            if (result.length() > 0) {
                intent.putExtra("idFengcai", result.substring(0, result.length() - 1));
            }
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

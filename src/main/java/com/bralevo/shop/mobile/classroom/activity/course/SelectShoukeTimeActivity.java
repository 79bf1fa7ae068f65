/*
 * Manages the teaching time slots of the course named by the "courseId" extra. Slots are loaded
 * from getClassTime and deleted by swiping a row (deleteClassTime). New slots are added through
 * DatePickerDialog2: its timeFilter2 callback posts to addClassTime and appends the returned slot.
 * On confirm, every slot with state 1 is returned as the parcelable list "classTimeList" with
 * RESULT_OK. When the "flag" extra is 1, the add row and confirm button are hidden and a share
 * button is shown instead. The flag is also passed to the adapter. The classTimes field is
 * replaced by each fetch and grows with each add, and the adapter is given that list again after
 * every change.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ShoukeTimeAdapter;
import com.bralevo.shop.mobile.classroom.domain.ClassTime;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.DatePickerDialog2;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.TimeFilterCallBack;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 机构端----选择授课时间
 *
 */
public class SelectShoukeTimeActivity extends UIFragmentActivity implements View.OnClickListener, TimeFilterCallBack {
    private SwipeMenuListView menuListView;
    private ShoukeTimeAdapter timeAdapter;
    /**
     * Holds the list the server returned in getData, with slots from timeFilter2 appended to it.
     * The adapter is handed this list after each change.
     */
    private List<ClassTime.DataBean> classTimes;
    /**
     * Taken from the "courseId" extra. When it is empty, the slots are not fetched, and it is also
     * used as the id to share.
     */
    private String courseId;

    /**
     * Defaults to 0. A value of 1 switches the screen to the view-and-share layout set up below.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_time);

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
            flag = getIntent().getIntExtra("flag", 0);
        }
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("授课时间");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        ImageButton title_shape = (ImageButton) findViewById(R.id.title_shape);
        title_shape.setVisibility(View.GONE);
        Button rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
        rightButton.setText("确定");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        LinearLayout add_time_ll = (LinearLayout) findViewById(R.id.add_time_ll);
        add_time_ll.setOnClickListener(this);
        // With flag 1, slots cannot be added or confirmed here, and the title bar shows the share
        // button instead.
        if (flag == 1) {
            add_time_ll.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            title_shape.setVisibility(View.VISIBLE);
            title_shape.setOnClickListener(this);
        }

        classTimes = new ArrayList<>();
        menuListView = (SwipeMenuListView) findViewById(R.id.time_lv);
        // The adapter receives the same flag, so it can draw rows differently for each mode.
        timeAdapter = new ShoukeTimeAdapter(this, classTimes, flag);
        menuListView.setAdapter(timeAdapter);

        // 侧滑删除菜单
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets a single delete item, 90dp wide, with a fixed RGB background and the
            // education_delete icon.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(APPUtil.dp2px(SelectShoukeTimeActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.education_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        menuListView.setMenuCreator(creator);
        // step 2. listener item click event
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {

                    // Index 0 is the only menu item the creator adds, so it is the delete action.
                    case 0:
                        // The slot is looked up by list position, and the delete request is
                        // skipped if the adapter returns null.
                        ClassTime.DataBean classTime = timeAdapter.getItem(position);
                        if (classTime != null)
                            delete(classTime);
                        break;
                }
                return false;
            }
        });

        // Without a course id the list stays empty until slots are added.
        if (!StringUtils.isEmpty(courseId)) {
            getData(courseId);
        }
    }

    private void getData(String courseid) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(courseid))
            params.add("courseid", courseid);
        HttpUtil.startHttp(this, HttpUtil.getClassTime, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                ClassTime classTime = gson.fromJson(obj.toString(), ClassTime.class);
                // The field now points at the server's list, so later adds in timeFilter2 are
                // appended to it.
                classTimes = classTime.getData();
                timeAdapter.setList(classTimes);
                // The list's height is recalculated to fit the new rows.
                APPUtil.setListViewHeightBasedOnChildren(menuListView);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void delete(final ClassTime.DataBean dataBean) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.add("id", dataBean.getId());
        HttpUtil.startHttp(this, HttpUtil.deleteClassTime, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // optInt reads a missing "code" as 0, so a reply without a code counts as a
                // successful delete.
                int code = obj.optInt("code");
                if (code == 0) {
                    Toast.makeText(SelectShoukeTimeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // The row is removed from the adapter only after the server confirms with code
                    // 0. On failure the list is left as it was.
                    timeAdapter.remove(dataBean);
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
            case R.id.add_time_ll:
                // This activity is passed as the dialog's callback, so the picked day and times
                // come back through timeFilter2.
                DatePickerDialog2 datePickerDialog = new DatePickerDialog2(this, this, R.style.auth_dialog);
                Window window_date = datePickerDialog.getWindow();
                window_date.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                window_date.setWindowAnimations(R.style.mystyle); // 添加动画
                datePickerDialog.show();
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_finish:

                Intent intent = getIntent();
                ArrayList<ClassTime.DataBean> dataBeanList = new ArrayList<>();
                // Gathers every slot marked with state 1. More than one slot can be returned,
                // unlike the single address on the location screen.
                for (ClassTime.DataBean dataBean: timeAdapter.getList()) {
                    if(dataBean.getState() == 1){
                        dataBeanList.add(dataBean);
                    }
                }

                // If nothing is selected, a toast is shown and the screen stays open with no
                // result set.
                if(dataBeanList.isEmpty()){
                    Toast.makeText(this,"请先选择授课时间",Toast.LENGTH_SHORT).show();
                    break;
                }

                // The list is added to the launching intent as a parcelable array list under
                // "classTimeList".
                intent.putParcelableArrayListExtra("classTimeList",dataBeanList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.title_shape:
                // Shares using this screen's courseId, with an empty string as the second
                // argument.
                SharedUtils.showClassShare(this, courseId, "");
                break;
        }
    }

    /**
     * Left empty. This screen uses only the three-value callback.
     */
    @Override
    public void timeFilter(String time1, String time2) {

    }

    /**
     * The picked values are sent as day, startTime and endTime, in that order: time1 is the day,
     * time2 the start, and time3 the end.
     */
    @Override
    public void timeFilter2(String time1, String time2, String time3) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.add("day", time1);
        params.add("startTime", time2);
        params.add("endTime", time3);
        HttpUtil.startHttp(this, HttpUtil.addClassTime, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                if (code == 0) {
                    Gson gson = new Gson();
                    // On code 0, the reply's "data" object is parsed into one slot.
                    ClassTime.DataBean dataBean = gson.fromJson(obj.optJSONObject("data").toString(), ClassTime.DataBean.class);
                    Toast.makeText(SelectShoukeTimeActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // The new slot is appended to classTimes, the adapter is given the list again,
                    // and the list height is recalculated.
                    classTimes.add(dataBean);
                    timeAdapter.setList(classTimes);
                    APPUtil.setListViewHeightBasedOnChildren(menuListView);
                } else {
                    // For a non-zero code, the server's "msg" text is shown as a toast.
                    Toast.makeText(SelectShoukeTimeActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finishes through AppManager.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

/*
 * Shows the class schedule of an order, fetched from the server by order id. onCreate registers
 * with AppManager, reads "id" from the intent, finds the views and calls getData. getData shows a
 * progress dialog and posts orderId to getOrderClassTime. On success, the JSON is parsed by Gson
 * into OrderClassTime, the teacher, room, times and counts are filled in, and one inflated
 * scheme_item row per time string is appended to scheme_ll. Both the back button and system back
 * close the screen through AppManager.finishActivity.
 */
package com.bralevo.shop.mobile.classroom.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.OrderClassTime;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CourseSchemesActivity extends Activity implements View.OnClickListener {

    /**
     * Starts empty but is overwritten by getStringExtra, which gives null when the intent has no
     * "id" extra.
     */
    private String id="";

    private TextView class_time_course_name;
    private TextView class_time_class_name;
    private TextView class_time_teacher_name;
    private TextView class_time_classroom_name;
    private TextView class_time_starttime;
    private TextView class_time_endtime;
    private TextView class_time_keci;
    private LinearLayout scheme_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here because both back paths close through
        // AppManager.getAppManager().finishActivity() rather than finish().
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_courseschemes);

        ((TextView) findViewById(R.id.title_textView)).setText("排课计划");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);


        if(getIntent()!=null) {
            id = getIntent().getStringExtra("id");
        }

        class_time_course_name = (TextView)findViewById(R.id.class_time_course_name);
        class_time_class_name = (TextView)findViewById(R.id.class_time_class_name);
        class_time_teacher_name = (TextView)findViewById(R.id.class_time_teacher_name);
        class_time_classroom_name = (TextView)findViewById(R.id.class_time_classroom_name);
        class_time_starttime = (TextView)findViewById(R.id.class_time_starttime);
        class_time_endtime = (TextView)findViewById(R.id.class_time_endtime);
        class_time_keci = (TextView)findViewById(R.id.class_time_keci);
        scheme_ll = (LinearLayout)findViewById(R.id.scheme_ll);
        // Runs last because the response callback writes into every view found above.
        getData();
    }

    private void getData() {
        // The dialog is dismissed in both onOk and onFail, so it closes whatever the outcome.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.add("orderId",id);
        HttpUtil.startHttp(this, HttpUtil.URL + "/public/getOrderClassTime", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The whole response is turned back into a string and parsed by Gson; every field
                // below is read from its data object.
                OrderClassTime bean  = new Gson().fromJson(obj.toString(), OrderClassTime.class);

                // The course and class names are always cleared here; no response field fills
                // them.
                class_time_course_name.setText("");
                class_time_class_name.setText("");
                class_time_teacher_name.setText(bean.getData().getTeacherName());
                class_time_classroom_name.setText(bean.getData().getTeacherRoom());
                class_time_starttime.setText(bean.getData().getStartTime());
                class_time_endtime.setText(bean.getData().getEndTime());
                // Shows nums, then useNums, separated by a slash: nums 10 and useNums 3 display
                // "10/3".
                class_time_keci.setText(bean.getData().getNums()+"/"+bean.getData().getUseNums());
                // Rows are appended without clearing scheme_ll first, so a second successful call
                // would add its times after the existing rows.
                for (String str:bean.getData().getTimes()) {
                    // Inflated with no parent, so the item's root layout attributes are not
                    // applied, and addView gives it the LinearLayout's default parameters.
                    View view = LayoutInflater.from(CourseSchemesActivity.this).inflate(R.layout.scheme_item, null);
                    TextView class_time_shangketime_item = (TextView) view.findViewById(R.id.class_time_shangketime_item);
                    class_time_shangketime_item.setText(str);
                    scheme_ll.addView(view);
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
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same AppManager path as the left button instead of calling
        // super.onBackPressed.
        AppManager.getAppManager().finishActivity();
    }
}

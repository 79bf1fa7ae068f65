/*
 * Shows the detail of one course-charge order. onCreate reads an order id and a course id from the
 * launching intent, binds the ten detail views, then calls getData, which posts both ids to the
 * course pay detail endpoint while a progress dialog is shown. On success the JSON is parsed with
 * Gson into CoursePayDetail and copied field by field into the views; on failure only the dialog
 * is closed. The activity registers itself with AppManager on create, and both the title-bar back
 * button and the system back key hand its closing to AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity.course.ks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.CoursePayDetail;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 课收的订单详情
 *
 */
public class KsCourseDetailActivity extends Activity implements View.OnClickListener
{
    private TextView shishou;
    private TextView keshou;
    private TextView kaike_time_tv;
    private TextView jieke_time_tv;
    /**
     * Read from the extras "order_id" and "courseId" and sent as "orderId" and "courseId"; each is
     * null when its extra is absent.
     */
    private String order_id;
    private String courseId;
    private TextView ks_course_name;
    private TextView ks_baoduren;
    private TextView ks_tel;
    private TextView ks_teacher;
    private TextView ks_classroom;
    private TextView ks_kc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_ks_cousedetail);

        //头部设置
        TextView title = (TextView) findViewById(R.id.title_textView);
        title.setText("课收详情");
        Button btn_left = (Button) findViewById(R.id.left_button);
        btn_left.setOnClickListener(this);

        //获取传值
        if(getIntent()!=null){
            order_id = getIntent().getStringExtra("order_id");
            courseId = getIntent().getStringExtra("courseId");
        }
        // The views must be bound before getData runs, because its success callback writes into
        // these fields directly.
        ks_course_name = (TextView) findViewById(R.id.ks_course_name);
        ks_baoduren = (TextView) findViewById(R.id.ks_baoduren);
        ks_tel = (TextView) findViewById(R.id.ks_tel);
        ks_teacher = (TextView) findViewById(R.id.ks_teacher);
        ks_classroom = (TextView) findViewById(R.id.ks_classroom);
        ks_kc = (TextView) findViewById(R.id.ks_kc);
        shishou = (TextView) findViewById(R.id.shishou);
        keshou = (TextView) findViewById(R.id.keshou);
        kaike_time_tv = (TextView) findViewById(R.id.kaike_time_tv);
        jieke_time_tv = (TextView) findViewById(R.id.jieke_time_tv);
        getData(order_id, courseId);
    }

    private void getData(final String order_id, final String courseId) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("orderId",order_id);
        params.put("courseId",courseId);
        HttpUtil.startHttp(this, HttpUtil.coursePayDetail, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // Every view below is filled from the nested data object of this parsed response.
                CoursePayDetail coursePayDetail = new Gson().fromJson(obj.toString(), CoursePayDetail.class);
                ks_course_name.setText(coursePayDetail.getData().getCourseName());
                ks_baoduren.setText(coursePayDetail.getData().getBuyPerson());
                ks_tel.setText(coursePayDetail.getData().getPhone());
                ks_teacher.setText(coursePayDetail.getData().getTeacherName());
                ks_classroom.setText(coursePayDetail.getData().getTeacherRoom());
                // Lessons appear as used over total; for example 3 used of 10 gives "3/10", and
                // the concatenation turns both values into text.
                ks_kc.setText(coursePayDetail.getData().getUsed()+"/"+coursePayDetail.getData().getCourseTimes());
                shishou.setText(coursePayDetail.getData().getActualPayment());
                keshou.setText(coursePayDetail.getData().getPay());
                kaike_time_tv.setText(coursePayDetail.getData().getStartTime());
                jieke_time_tv.setText(coursePayDetail.getData().getEndTime());
            }

            // On failure no message is shown and the views keep whatever the layout gives them.
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }


    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then AppManager is asked to finish, the same call
        // the title-bar back button makes.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

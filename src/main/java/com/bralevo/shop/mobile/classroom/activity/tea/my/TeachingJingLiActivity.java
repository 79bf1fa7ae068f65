/*
 * Shows one teacher's teaching-experience entries and hands them back to the caller as two
 * comma-joined strings. When a teacher arrives in the "teacher" extra, the entries are reloaded
 * from the server on every onResume. Entries returned by AddTeachingJingLiActivity are appended to
 * the same list. Both the left button and the back key build the result extras idJingli and
 * TvJingli from the adapter's list and then close through AppManager. The list field is the same
 * instance the adapter was built with and is refilled in place.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.JingLiadapter;
import com.bralevo.shop.mobile.classroom.domain.SaveTeacherExperience;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教学经历
 */
public class TeachingJingLiActivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Backing list for the adapter: getData clears and refills it, and onActivityResult appends to
     * it.
     */
    private List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> list;
    private JingLiadapter adapter;
    /**
     * Request code passed when opening AddTeachingJingLiActivity.
     */
    private static final int ADD_JINGLI = 0;
    private Teacher.DataBean.TeacherListBean teacherListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_teaching_jingli);
        // May be null when the caller sends no "teacher" extra; the server is then never queried
        // and the list holds only entries added on this screen.
        teacherListBean = (Teacher.DataBean.TeacherListBean) getIntent().getSerializableExtra("teacher");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (teacherListBean != null) {
            // Because onActivityResult runs before onResume, this reload also happens after
            // returning from the add screen, and the server's entries then replace the list that
            // the returned entry was appended to.
            getData(teacherListBean);
        }
    }

    private void initView() {
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView title= (TextView) findViewById(R.id.title_textView);
        title.setText("教学经历");
        ListView jingli_lv= (ListView) findViewById(R.id.jingli_lv);
        list=new ArrayList<>();
        adapter=new JingLiadapter(this,list);
        jingli_lv.setAdapter(adapter);

        TextView add_tea_jingli_tv= (TextView) findViewById(R.id.add_jingli_tv);
        add_tea_jingli_tv.setOnClickListener(this);
    }

    /**
     * 监听点击发生
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_jingli_tv:
                Intent intent1 = new Intent(TeachingJingLiActivity.this, AddTeachingJingLiActivity.class);
                if (teacherListBean != null) {
                    // The teacher is forwarded only when known, so the add screen may receive no
                    // "teacher" extra.
                    intent1.putExtra("teacher", teacherListBean);
                }
                startActivityForResult(intent1, ADD_JINGLI);
                break;
            case R.id.left_button:
                String result = "";
                String resultText = "";
                // Joins ids and texts with a trailing comma, e.g. entries (3, "A") and (7, "B")
                // give "3,7," and "A,B,", which the substring calls below trim to "3,7" and "A,B".
                for (SaveTeacherExperience.DataBean.TeachingExperienceCommonBean bean : adapter.getList()) {
                    result += bean.getId() + ",";
                    resultText += bean.getExperience() + ",";
                }
                // The starting intent is reused as the result, so the caller also receives back
                // every extra it originally sent.
                Intent intent = getIntent();
                // Extras are put only when there is at least one entry.
                if (result.length() > 0) {
                    intent.putExtra("idJingli", result.substring(0, result.length() - 1));
                    intent.putExtra("TvJingli", resultText.substring(0, resultText.length() - 1));
                }
                // RESULT_OK is set even with no entries; in that case the result carries no
                // idJingli or TvJingli extra.
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Asks for the teacher's experience by tId and reads the entries from data.tecList, using a
     * TypeToken so Gson builds a typed list.
     */
    private void getData(Teacher.DataBean.TeacherListBean bean) {
        DialogUtil.showProgressDialog(this);
        RequestParams params=new RequestParams();
        params.put("tId",bean.getId());
        HttpUtil.startHttp( app,HttpUtil.URL + "/teacher2_1_0/searchTeacherExperience",params,new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                DialogUtil.dismissDialog();
                // optInt returns 0 when "code" is absent, so a response with no code is handled
                // like success.
                if (jsonObject.optInt("code")==0){
                    JSONObject data=jsonObject.optJSONObject("data");
                    JSONArray tecList=data.optJSONArray("tecList");
                    List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> list1 =new Gson().fromJson(tecList.toString(),
                            new TypeToken<List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean>>(){}.getType());
                    // Clearing and refilling, rather than assigning a new list, keeps the instance
                    // shared with the adapter.
                    list.clear();
                    list.addAll(list1);
                    adapter.setList(list);
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked; the returned data is expected to carry the new entry under
        // "jingLi".
        if (resultCode==RESULT_OK){
            SaveTeacherExperience.DataBean.TeachingExperienceCommonBean
                    commonBean = (SaveTeacherExperience.DataBean.TeachingExperienceCommonBean) data.getSerializableExtra("jingLi");
            list.add(commonBean);
            adapter.setList(list);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        String result = "";
        String resultText = "";
        // Same result building as the left button, so the back key also returns the joined ids and
        // texts; super.onBackPressed() is not called.
        for (SaveTeacherExperience.DataBean.TeachingExperienceCommonBean bean : adapter.getList()) {
            result += bean.getId() + ",";
            resultText += bean.getExperience() + ",";
        }
        Intent intent = getIntent();
        if (result.length() > 0) {
            intent.putExtra("idJingli", result.substring(0, result.length() - 1));
            intent.putExtra("TvJingli", resultText.substring(0, resultText.length() - 1));
        }
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }
}

/*
 * Lets the user pick a school section and then grades within it, and returns the choice as an
 * activity result. Sections load when the screen opens. Tapping one highlights its row, stores it
 * in dataBean and requests that section's grades into the second list. Confirm returns the grades
 * with state 1 under "grade", which is left out when there are none, and the last tapped section
 * under "section". Both are added to the starting intent.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.GradeAdapter;
import com.bralevo.shop.mobile.classroom.adapter.SectionAdapter;
import com.bralevo.shop.mobile.classroom.domain.Grade;
import com.bralevo.shop.mobile.classroom.domain.Section;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择学段
 */
public class SelectXueduanActivity extends UIFragmentActivity implements View.OnClickListener {
    private SectionAdapter sectionAdapter;
    private GradeAdapter gradeAdapter;
    private ListView section_lv, grade_lv;
    /**
     * The section tapped last; it stays null until a tap, so confirming before any tap puts a null
     * "section" extra.
     */
    private Section.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_select_xueduan);
        TextView textView = (TextView) findViewById(R.id.title_textView);
        textView.setText("学段年级");
        Button leftbtn = (Button) findViewById(R.id.left_button);
        leftbtn.setOnClickListener(this);
        Button finishbtn = (Button) findViewById(R.id.title_bar_btn_finish);
        finishbtn.setText("确定");
        finishbtn.setVisibility(View.VISIBLE);
        finishbtn.setOnClickListener(this);
        List<Section.DataBean> dataBeanList = new ArrayList<>();
        List<Grade.DataBean> gradeDataBeen = new ArrayList<>();
        section_lv = (ListView) findViewById(R.id.section_lv);
        grade_lv = (ListView) findViewById(R.id.grade_lv);
        sectionAdapter = new SectionAdapter(this, dataBeanList);
        section_lv.setAdapter(sectionAdapter);
        // ListView reuses row views. Clearing the selected state when a row goes to the scrap heap
        // keeps a reused view from showing the highlight at another position.
        section_lv.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View scrapView) {
                scrapView.setSelected(false);
            }
        });
        gradeAdapter = new GradeAdapter(this, gradeDataBeen);
        grade_lv.setAdapter(gradeAdapter);
        section_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getChildCount covers only the rows now on screen, so this clears their highlight
                // before the tapped row is marked; rows off screen depend on the recycler listener
                // above.
                for (int c = 0; c < adapterView.getChildCount(); c++) {
                    adapterView.getChildAt(c).setSelected(false);
                }
                view.setSelected(true);
                // i is the adapter position, so getItem(i) gives the tapped section even when the
                // list is scrolled.
                dataBean = (Section.DataBean) sectionAdapter.getItem(i);
                // Every tap sends a new request, and the grades it returns replace the ones on
                // show.
                getGrade(dataBean.getId());
            }
        });
        getSection();
    }

    private void getSection() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(this, HttpUtil.getSection, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                Section section = gson.fromJson(obj.toString(), Section.class);
                List<Section.DataBean> dataBeen = section.getData();
                // The section list replaces the adapter's contents through setList.
                sectionAdapter.setList(dataBeen);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void getGrade(String id) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The id of the tapped section is the only parameter of the grade request.
        params.put("id", id);
        HttpUtil.startHttp(this, HttpUtil.getGrade, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                Grade grade = gson.fromJson(obj.toString(), Grade.class);
                List<Grade.DataBean> dataBeen = grade.getData();
                // Confirm scans the list held by gradeAdapter for state 1, so the grades shown
                // here are the ones that can be returned. An answer without data empties it.
                gradeAdapter.setList(dataBeen != null ? dataBeen : new ArrayList<Grade.DataBean>());
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_finish:
                // Collects the grades with state 1 from the list the adapter holds, in its order.
                List<Grade.DataBean> list = new ArrayList<>();
                for (Grade.DataBean bean : gradeAdapter.getList()) {
                    if (bean.getState() == 1) {
                        list.add(bean);
                    }
                }
                Intent intent = getIntent();
                // When no grade is picked, "grade" is not added at all rather than sent as an
                // empty list. Because the starting intent is reused, any extras it already held go
                // back as well.
                if (!list.isEmpty()) {
                    intent.putExtra("grade", (Serializable) list);
                }
                // Added whether or not a section was tapped.
                intent.putExtra("section", dataBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

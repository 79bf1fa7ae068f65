/*
 * Shows the teaching points attached to a Course.DataBean passed in by the caller, using the same
 * layout as MyPointActivity but making no network request. A tapped row opens PointDetailActivity
 * with that point's id. The activity registers with AppManager, and both the left button and the
 * back key finish it through AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.MyPointAdapter2;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * @description 指派教学点
 */
public class MyPointActivity2 extends UIFragmentActivity implements View.OnClickListener {

    private MyPointAdapter2 myPointAdapter;
    private Course.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_my_point);
        // The caller must put a Course.DataBean under the extra "dataBean", because initView reads
        // its org list right away.
        dataBean = (Course.DataBean) getIntent().getSerializableExtra("dataBean");
        initView();
    }

    private void initView() {
        TextView title_text = (TextView) findViewById(R.id.title_textView);
        Button left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("指派教学点");
        left_button.setOnClickListener(this);

        ListView my_point_lv = (ListView) findViewById(R.id.my_point_lv);
        // The rows come straight from getOrglist on the passed bean, so the list shows only what
        // the caller supplied.
        myPointAdapter = new MyPointAdapter2(this, dataBean.getOrglist());
        my_point_lv.setAdapter(myPointAdapter);
        my_point_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course.DataBean.OrglistBean bean = (Course.DataBean.OrglistBean) myPointAdapter.getItem(position);
                Intent intent = new Intent(MyPointActivity2.this, PointDetailActivity.class);
                // As in MyPointActivity, the detail screen receives the point id under the extra
                // "oid".
                intent.putExtra("oid", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then AppManager is told to finish as well, the
        // same path as the left button.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}

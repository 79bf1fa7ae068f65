/*
 * Lists an organization's pre-registrations and lets staff filter and follow them up. Two filters
 * are kept in fields: a follow-up state chosen in a grid and a course chosen from a dialog. Every
 * getData call sends both, with the organization id from shared preferences, then refills
 * CustomerAdapter and toggles the empty hint. A follow-up takes three steps: a row's button starts
 * GengjinActivity for a result, onActivityResult reads back the id and state and asks for text,
 * and saveRecord posts the record and reloads the list on success.
 */
package com.bralevo.shop.mobile.classroom.activity.ybm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.RecordAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.YbmStateEntity;
import com.bralevo.shop.mobile.classroom.domain.Customerdetail;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;
import com.dalvenor.adapter.YbmFilterStateAdapter;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>预报名管理<p/>
 * 机构各课程的预报名（registrationList），按跟进状态和课程（regCourseList）筛选。每条显示它的跟进记录；
 * 跟进：选跟进结果（GengjinActivity）、写跟进内容，存为一条跟进记录（followRecord）；历史记录：打开
 * HistoryRecordActivity。
 */
public class YbmManagementActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this code to tell the follow-up picker's result apart from any
     * other.
     */
    private static final int REQUEST_GENGJIN = 1;

    private YbmFilterStateAdapter stateAdapter;
    /**
     * Built in onCreate. Index i holds state i minus one, so the row adapter also uses this list
     * to turn a registration's state into its label.
     */
    private List<YbmStateEntity> states = new ArrayList<YbmStateEntity>();
    private CustomerAdapter adapter;
    private TextView ybm_course_tv;
    private TextView ybm_empty;
    /** 筛选：跟进状态（-1 全部）和课程（null 全部课程） */
    private int state = -1;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ybm_management);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("预报名管理");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        ybm_course_tv = (TextView) findViewById(R.id.ybm_course_tv);
        ybm_course_tv.setOnClickListener(this);
        ybm_empty = (TextView) findViewById(R.id.ybm_empty);

        String[] names = {"全部", "未联系", "有意向", "无意向", "试听", "入学"};
        for (int i = 0; i < names.length; i++) {
            // 全部 at index 0 gets state -1, and 未联系 through 入学 get states 0 to 4. For example, 试听
            // at index 4 has state 3.
            states.add(new YbmStateEntity(names[i], i - 1));
        }
        // The 全部 entry starts selected, which matches the initial state field of -1.
        states.get(0).setSelect(true);
        GridView ybm_state_gv = (GridView) findViewById(R.id.ybm_state_gv);
        stateAdapter = new YbmFilterStateAdapter(this, R.layout.item_ybm_state);
        stateAdapter.setDatas(states);
        ybm_state_gv.setAdapter(stateAdapter);
        ybm_state_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every entry is cleared and the tapped one is marked before the
                // grid redraws, and then the list reloads with the new state.
                for (YbmStateEntity entity : states) {
                    entity.setSelect(false);
                }
                states.get(position).setSelect(true);
                stateAdapter.notifyDataSetChanged();
                state = states.get(position).getState();
                getData();
            }
        });

        adapter = new CustomerAdapter();
        ((ListView) findViewById(R.id.ybm_lv)).setAdapter(adapter);
        // The first load runs with no filters: state -1 and a null course id.
        getData();
    }

    private String orgId() {
        // Read from the USER preferences on every request; if the value was never stored, an empty
        // string is sent.
        return getSharedPreferences("USER", MODE_PRIVATE).getString("orgId", "");
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("orgId", orgId());
        // A filter is only sent when set, so state -1 or a null course id puts no restriction on
        // that field.
        if (state >= 0) {
            params.put("state", state);
        }
        if (courseId != null) {
            params.put("courseId", courseId);
        }
        HttpUtil.startHttp(this, HttpUtil.registrationList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Customerdetail customerdetail = GsonUtils.json2Bean(obj.toString(), Customerdetail.class);
                // A non-zero code or missing data replaces the list with an empty one and toasts
                // the server message, so rows from the previous filter are cleared.
                if (customerdetail.getCode() == 0 && customerdetail.getData() != null) {
                    adapter.setList(customerdetail.getData());
                } else {
                    adapter.setList(new ArrayList<Customerdetail.DataBean>());
                    showToast(customerdetail.getMsg());
                }
                // This runs after setList on both branches, so the hint matches the list just
                // shown.
                ybm_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                // On a network failure only the dialog closes; the list and the hint keep their
                // previous content.
                DialogUtil.dismissDialog();
            }
        });
    }

    /** 课程筛选：有预报名的课程，另加“全部课程” */
    private void chooseCourse() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("orgId", orgId());
        HttpUtil.startHttp(this, HttpUtil.regCourseList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                JSONArray data = obj.optJSONArray("data");
                // optString turns a numeric code into text, so a code of 0 compares equal to "0".
                // A missing data array is handled as an error as well.
                if (!"0".equals(obj.optString("code")) || data == null) {
                    showToast(obj.optString("msg"));
                    return;
                }
                final List<String> ids = new ArrayList<String>();
                final List<String> names = new ArrayList<String>();
                // ids and names are parallel lists. The null id at index 0 belongs to 全部课程, and
                // picking it clears the course filter.
                ids.add(null);
                names.add("全部课程");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject course = data.optJSONObject(i);
                    ids.add(course.optString("id"));
                    // Each label shows the course name with its registration count; for example, a
                    // course with rNum 12 reads name（12人）.
                    names.add(course.optString("name") + "（" + course.optInt("rNum") + "人）");
                }
                new AlertDialog.Builder(YbmManagementActivity.this)
                        .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped index picks the id from the parallel list, so
                                // choosing index 0 sets courseId back to null.
                                courseId = ids.get(which);
                                ybm_course_tv.setText(which == 0 ? "全部课程" : names.get(which));
                                getData();
                            }
                        }).show();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /** 存一条跟进记录，然后重新加载 */
    private void saveRecord(String id, int state, String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("state", state);
        params.put("content", content);
        HttpUtil.startHttp(this, HttpUtil.followRecord, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // On success the list reloads with the current filters, so the new record and the
                // new state appear.
                if ("0".equals(obj.optString("code"))) {
                    showToast("跟进已记录");
                    getData();
                } else {
                    showToast(obj.optString("msg"));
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
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, a cancelled picker, and a missing result intent.
        if (requestCode != REQUEST_GENGJIN || resultCode != RESULT_OK || data == null) {
            return;
        }
        // GengjinActivity hands back the intent it was started with, so the registration's id
        // comes back with the chosen state.
        final String id = data.getStringExtra("id");
        // If the picker returned no state, state 0 is used.
        final int result = data.getIntExtra("state", 0);
        // The field is final so the confirm listener can read its text when the button is tapped.
        final EditText content = new EditText(this);
        content.setHint("跟进内容");
        new AlertDialog.Builder(this).setTitle("跟进内容").setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before sending; an empty text is still posted.
                        saveRecord(id, result, content.getText().toString().trim());
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.ybm_course_tv:
                chooseCourse();
                break;
        }
    }

    /** 预报名列表：姓名、电话、课程、跟进状态和跟进记录 */
    class CustomerAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount is 0 before the first load. setList replaces this reference
         * with the list it is given.
         */
        private List<Customerdetail.DataBean> list = new ArrayList<Customerdetail.DataBean>();

        void setList(List<Customerdetail.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused without a holder, so every child view is looked up again on each
                // bind.
                convertView = View.inflate(YbmManagementActivity.this, R.layout.item_ybm_customer, null);
            }
            // The bean is final so the button listeners below capture this row's registration, and
            // both listeners are set again on every bind. The state label sits at index state plus
            // one in the filter list; for example, state 2 shows 无意向.
            final Customerdetail.DataBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.ybm_name_tv)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.ybm_phone_tv)).setText(bean.getCellphone());
            ((TextView) convertView.findViewById(R.id.ybm_course_name_tv)).setText(bean.getCourseName());
            ((TextView) convertView.findViewById(R.id.ybm_state_tv)).setText(states.get(bean.getState() + 1).getName());
            ListViewForScrollView ybm_record_lv = (ListViewForScrollView) convertView.findViewById(R.id.ybm_record_lv);
            // A new RecordAdapter is built on every bind so the nested list shows this
            // registration's follow-up records.
            ybm_record_lv.setAdapter(new RecordAdapter(YbmManagementActivity.this, bean.getRecord()));
            convertView.findViewById(R.id.ybm_gengjin_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YbmManagementActivity.this, GengjinActivity.class);
                    intent.putExtra("id", bean.getId());
                    // Started for a result so that onActivityResult can ask for the follow-up text
                    // once a state is chosen.
                    startActivityForResult(intent, REQUEST_GENGJIN);
                }
            });
            convertView.findViewById(R.id.ybm_history_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The history screen receives the same registration id under the extra "id".
                    startActivity(new Intent(YbmManagementActivity.this, HistoryRecordActivity.class)
                            .putExtra("id", bean.getId()));
                }
            });
            return convertView;
        }
    }
}

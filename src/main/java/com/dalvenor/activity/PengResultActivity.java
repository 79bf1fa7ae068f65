/*
 * Shows the result of a scan. It fetches either a parent's record or, when a studentId extra is
 * present, a student-scoped record. It then renders the parent's photo, name, phone and
 * relationship, plus a list of children, each with its class sessions. initView reads the intent
 * extras and starts one of two requests; each success callback parses the JSON into
 * mPengResultBean and calls setView, which derives state from the number of children. With several
 * children the rows show checkboxes whose ticks live on the StudentEntity objects, and the confirm
 * button sends the ticked ids through commit, closing the screen on success.
 */
package com.dalvenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalvenor.model.PengResultBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * The OnClickListener interface serves only the back button; the confirm button reaches the
 * no-argument onClick through Butter Knife.
 */
public class PengResultActivity extends UIFragmentActivity implements View.OnClickListener {
    private String parentId;
    /**
     * Stays 0 when the intent carries no type extra; whatever it holds is sent with every request.
     */
    private int type;
    private String studentId;
    private String relationship;
    @BindView(R.id.peng_result_parent_head)
    CircleImageView mPengResultParentHead;
    @BindView(R.id.peng_result_parent_name)
    TextView mPengResultParentName;
    @BindView(R.id.peng_result_parent_phone)
    TextView mPengResultParentPhone;
    @BindView(R.id.peng_result_child_list)
    ListView mPengResultChildList;
    @BindView(R.id.peng_result_no_list)
    LinearLayout mPengResultNoList;
    @BindView(R.id.peng_result_no_list_txt)
    TextView mPengResultNoListTxt;
    @BindView(R.id.peng_result_btn_ly)
    LinearLayout mPengResultBtnLy;
    @BindView(R.id.guanxi_tv)
    TextView guanxi_tv;
    @BindView(R.id.guanxi_ll)
    LinearLayout guanxi_ll;
    /**
     * Filled by whichever request callback succeeds; setView and the confirm handler both read it.
     */
    private PengResultBean mPengResultBean;
    private CommonAdapter<PengResultBean.DataEntity.StudentEntity> studentAdapter;
    /**
     * Reassigned inside each child row's convert; that row's inner list gets the value this field
     * holds when convert reaches setAdapter.
     */
    private CommonAdapter<PengResultBean.DataEntity.StudentEntity.KeCiEntity> keciAdapter;
    /**
     * Set only in setView; the confirm handler acts only when it is 2.
     */
    private int state = 0;//0家长无联系人，1家长一个联系人（接送孩子），2家长多个联系人（接送多个孩子）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_result);
        // Binding must come before initView, because the request callbacks it starts write to the
        // bound views.
        ButterKnife.bind(this);
        initView();

    }


    public void initView() {
        // title_textView and left_button are inherited fields, looked up by hand rather than
        // through Butter Knife.
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("扫描结果");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra("parentId")) {
            parentId = intent.getStringExtra("parentId");
        }
        // The default 3 applies only when the extra exists but holds no int; with no extra at all,
        // type stays 0.
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 3);
        }
        if (intent.hasExtra("relationship")) {
            relationship = intent.getStringExtra("relationship");
        }
        // Whether studentId is present, not its value, picks the request: with it the student
        // endpoint is called, without it the parent endpoint, which also sends relationship.
        if (intent.hasExtra("studentId")) {
            studentId = intent.getStringExtra("studentId");
            initStudentData();
        } else {

            initParentData();
        }
    }

    public void setView() {
        // Example: a null or empty student list gives state 0, one student gives 1, three students
        // give 2.
        if (mPengResultBean.getData().getStudent() == null || mPengResultBean.getData().getStudent().isEmpty()) {
            state = 0;
        } else {
            if (mPengResultBean.getData().getStudent().size() > 1) {
                state = 2;
            } else {
                state = 1;
            }
        }
        if (TextUtils.isEmpty(mPengResultBean.getData().getRelationship())) {
            guanxi_ll.setVisibility(View.GONE);
        } else {
            guanxi_ll.setVisibility(View.VISIBLE);
            guanxi_tv.setText(mPengResultBean.getData().getRelationship());
        }

        // Each field is written only when it is non-empty; otherwise the layout's own text or
        // image stays in place.
        if (!StringUtils.isEmpty(mPengResultBean.getData().getParentImage())) {
            Picasso.with(this).load("http://images.example/" + mPengResultBean.getData().getParentImage()).into(mPengResultParentHead);
        }
        if (!StringUtils.isEmpty(mPengResultBean.getData().getParentName())) {
            mPengResultParentName.setText(mPengResultBean.getData().getParentName());
        }
        if (!StringUtils.isEmpty(mPengResultBean.getData().getPhone())) {
            mPengResultParentPhone.setText(mPengResultBean.getData().getPhone());
        }
        // State 0 shows the empty-list panel. The confirm row appears only in state 2, so with a
        // single child nothing is submitted from this screen.
        if (state == 0) {
            mPengResultChildList.setVisibility(View.GONE);
            mPengResultNoList.setVisibility(View.VISIBLE);
            mPengResultBtnLy.setVisibility(View.GONE);

        } else {
            mPengResultChildList.setVisibility(View.VISIBLE);
            mPengResultNoList.setVisibility(View.GONE);
            if (state == 2) {
                mPengResultBtnLy.setVisibility(View.VISIBLE);
            } else {
                mPengResultBtnLy.setVisibility(View.GONE);
            }
            // convert runs for each row as it is shown, and the checkbox icon is re-read from
            // studentEntity.isChecked every time, so ticks stay right when rows are recycled.
            studentAdapter = new CommonAdapter<PengResultBean.DataEntity.StudentEntity>(this, R.layout.adapter_peng_result_child, mPengResultBean.getData().getStudent()) {
                @Override
                public void convert(final CommonViewHolder holder, final PengResultBean.DataEntity.StudentEntity studentEntity) {
                    if (state == 2) {
                        holder.setVisible(R.id.result_student_item_isCheck, true);
                        if (studentEntity.isChecked()) {
                            holder.setImageResource(R.id.result_student_item_isCheck, R.drawable.sel_check_on_white);
                        } else {
                            holder.setImageResource(R.id.result_student_item_isCheck, R.drawable.sel_check_off);
                        }
                        // The tap flips the flag on the entity and swaps the icon directly,
                        // without notifying the adapter.
                        holder.setOnClickListener(R.id.result_student_item_isCheck, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (studentEntity.isChecked()) {
                                    studentEntity.setChecked(false);
                                    holder.setImageResource(R.id.result_student_item_isCheck, R.drawable.sel_check_off);
                                } else {
                                    studentEntity.setChecked(true);
                                    holder.setImageResource(R.id.result_student_item_isCheck, R.drawable.sel_check_on_white);
                                }
                            }
                        });


                    } else {
                        holder.setVisible(R.id.result_student_item_isCheck, false);

                    }
                    if (!StringUtils.isEmpty(studentEntity.getStuName())) {
                        holder.setText(R.id.result_student_item_name, studentEntity.getStuName());
                    }
                    if (!StringUtils.isEmpty(studentEntity.getStuImage())) {
                        // Image values that already contain http are loaded as given; all others
                        // are prefixed with the image host.
                        if (studentEntity.getStuImage().contains("http")) {
                            holder.loadCirImageView(R.id.result_student_item_head, studentEntity.getStuImage());
                        } else {
                            holder.loadCirImageView(R.id.result_student_item_head, "http://images.example/" + studentEntity.getStuImage());
                        }

                    }
                    // A row shows either its session list or the no-sessions panel, depending on
                    // whether the child has any sessions.
                    if (studentEntity.getKeCi() != null && !studentEntity.getKeCi().isEmpty()) {
                        holder.setVisible(R.id.result_student_keci_list, true);
                        holder.setVisible(R.id.result_student_keci_no_list, false);
                        keciAdapter = new CommonAdapter<PengResultBean.DataEntity.StudentEntity.KeCiEntity>(PengResultActivity.this, R.layout.adapter_peng_result_child_keci, studentEntity.getKeCi()) {
                            @Override
                            public void convert(CommonViewHolder holder, PengResultBean.DataEntity.StudentEntity.KeCiEntity keCiEntity) {
                                holder.setText(R.id.peng_result_child_keci_startTime, keCiEntity.getStartTime());
                                holder.setText(R.id.peng_result_child_keci_endTime, keCiEntity.getEndTime());
                                holder.setText(R.id.peng_result_child_keci_name, keCiEntity.getBanJiMingCheng());
                            }
                        };


                    } else {
                        holder.setVisible(R.id.result_student_keci_list, false);
                        holder.setVisible(R.id.result_student_keci_no_list, true);
                    }
                    // setAdapter runs for every row, including rows without sessions, where the
                    // inner list is hidden.
                    ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.result_student_keci_list);
                    listView.setAdapter(keciAdapter);
                }
            };
            mPengResultChildList.setAdapter(studentAdapter);

        }

    }

    /**
     * Requests the parent's scan page. Code 0 with data renders the screen; any other code shows
     * the server's msg both as a toast and in the empty-list panel.
     */
    public void initParentData() {

        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("parentId", parentId);
        params.put("type", type);
        // role is always 3 and orgId comes from the logged-in user's selected organization; all
        // three requests send this same pair.
        params.put("ruankuUserName", app.getLoginUser().getRuankoUserName());
        params.put("role", 3);
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        params.put("relationship", relationship);

        HttpUtil.startHttp(this, HttpUtil.URL + "public2_1_0/sweepPageV2",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        // Gson maps the whole response, including code and msg, onto the bean,
                        // replacing any earlier one.
                        mPengResultBean = new Gson().fromJson(obj.toString(), PengResultBean.class);
                        if (mPengResultBean.getCode() == 0) {
                            showToast("接送成功");

                            if (mPengResultBean.getData() != null) {
                                setView();
                            } else {
                                showToast("无数据");
                            }

                        } else {
                            showToast(mPengResultBean.getMsg());
                            mPengResultNoList.setVisibility(View.VISIBLE);
                            mPengResultNoListTxt.setText(mPengResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure only the progress dialog closes; state stays 0, so the
                        // confirm handler does nothing.
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Same flow as initParentData but for one scanned student: studentId is sent, relationship is
     * not, and code 0 shows no success toast.
     */
    public void initStudentData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("parentId", parentId);
        params.put("studentId", studentId);
        params.put("type", type);
        params.put("ruankuUserName", app.getLoginUser().getRuankoUserName());
        params.put("role", 3);
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(this, HttpUtil.URL + "public2_1_0/studentSweep2",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        mPengResultBean = new Gson().fromJson(obj.toString(), PengResultBean.class);
                        if (mPengResultBean.getCode() == 0) {
                            if (mPengResultBean.getData() != null) {
                                setView();
                            } else {
                                showToast("无数据");
                            }

                        } else {
                            showToast(mPengResultBean.getMsg());
                            mPengResultNoList.setVisibility(View.VISIBLE);
                            mPengResultNoListTxt.setText(mPengResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    @OnClick(R.id.peng_result_btn)
    public void onClick() {
        // Only state 2 submits; in states 0 and 1 a tap does nothing.
        if (state == 2) {
            // Example: ticked students with ids 12 and 40 produce 12,40, with a trailing comma,
            // and that string is sent as is.
            mStudentId = new StringBuffer();
            for (PengResultBean.DataEntity.StudentEntity student : mPengResultBean.getData().getStudent()) {
                if (student.isChecked()) {
                    mStudentId.append(student.getStudentId());
                    mStudentId.append(",");
                }
            }
            // An empty buffer means no child was ticked, so the request is not sent.
            if (StringUtils.isEmpty(mStudentId.toString())) {

                showToast("请至少选择一个孩子");
            } else {
                commit(mStudentId.toString(), type);
            }
        }

    }

    /**
     * Posts the chosen student ids with the current type. On code 0 a toast is shown and the
     * activity finishes; otherwise the server's msg is shown and the screen stays open for another
     * try.
     */
    public void commit(String id, int type) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("studentId", id);
        params.put("type", type);
        params.put("ruankuUserName", app.getLoginUser().getRuankoUserName());
        params.put("role", 3);
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(this, HttpUtil.URL + "public2_1_0/sweep2",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        if (code == 0) {
                            showToast("确认接送成功！");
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
     * Rebuilt from scratch on every confirm tap, so earlier selections do not pile up.
     */
    private StringBuffer mStudentId;

}

/*
 * Shows one student's safety record. It reads an "id" from the launching intent and an "orgId"
 * from the "USER" preferences, posts both to the studentSafeRecord2 endpoint, and parses the JSON
 * reply with Gson. Control runs onCreate, initView, initData, then the asynchronous onOk callback,
 * and finally setView, which fills the header text and two lists. Each list either gets an adapter
 * and is shown, or is hidden in favour of its empty-state text view. The back button finishes the
 * activity.
 */
package com.dalvenor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalvenor.model.SafetyDetailBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DateUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SafetyRecordDetailActivity extends UIFragmentActivity  implements View.OnClickListener{

    @BindView(R.id.safety_record_detail_student_name)
    TextView mSafetyRecordDetailStudentName;
    @BindView(R.id.safety_record_detail_class_name)
    TextView mSafetyRecordDetailClassName;
    @BindView(R.id.safety_record_detail_time_txt)
    TextView mSafetyRecordDetailTimeTxt;
    @BindView(R.id.safety_record_detail_keci_lv)
    ListView mSafetyRecordDetailKeciLv;
    @BindView(R.id.safety_record_detail_record_lv)
    ListView mSafetyRecordDetailRecordLv;
    @BindView(R.id.safety_record_detail_keci_null)
    TextView mSafetyRecordDetailKeciNull;
    @BindView(R.id.safety_record_detail_record_null)
    TextView mSafetyRecordDetailRecordNull;

    /**
     * Stays null when the intent has no "id" extra, and initData still sends it.
     */
    private String  id;

    /**
     * Assigned only in onOk. setView reads it, and so do the adapters' convert callbacks each time
     * a row is drawn.
     */
    private SafetyDetailBean mSafetyDetailBean;
    /**
     * Opened here before initView, because initView calls initData, which reads orgId from it.
     */
    private SharedPreferences mSp;

    private CommonAdapter<SafetyDetailBean.DataEntity.JiLuEntity> jiLuAdapter;
    private CommonAdapter<SafetyDetailBean.DataEntity.KeciEntity> keciAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safety_record_detail);

        // Must follow setContentView so the bound views exist, and must precede the request so
        // that setView finds the fields set.
        ButterKnife.bind(this);
        mSp = getSharedPreferences("USER", MODE_PRIVATE);
        initView();
    }

    public void initView(){
        // title_textView is an inherited field, looked up by hand rather than bound.
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("安全记录详情");
        findViewById(R.id.left_button).setOnClickListener(this);
        if (getIntent().hasExtra("id")){
            id  = getIntent().getStringExtra("id");
        }

        // Starts the request at once; the views are filled later, when the callback arrives.
        initData();
    }

    //设置数据
    public void setView(){
        // Only called from onOk once code 0 and non-null data are confirmed, so getData() is not
        // rechecked here.
        mSafetyRecordDetailStudentName.setText(mSafetyDetailBean.getData().getStuName());
        mSafetyRecordDetailClassName.setText(mSafetyDetailBean.getData().getOrgName());
        mSafetyRecordDetailTimeTxt.setText(DateUtils.transString(mSafetyDetailBean.getData().getNow()));

        //课次
        if (mSafetyDetailBean.getData().getKeCi() != null && !mSafetyDetailBean.getData().getKeCi().isEmpty()){
            // A null or empty lesson list takes the else branch, which shows the placeholder text
            // instead of the list.
            mSafetyRecordDetailKeciNull.setVisibility(View.GONE);
            mSafetyRecordDetailKeciLv.setVisibility(View.VISIBLE);
            keciAdapter = new CommonAdapter<SafetyDetailBean.DataEntity.KeciEntity>(this,
                    R.layout.item_safety_keci_list,
                    mSafetyDetailBean.getData().getKeCi())
            {
                @Override
                public void convert(CommonViewHolder holder, SafetyDetailBean.DataEntity.KeciEntity keciEntity) {

                    // The visible row number is the holder index plus one, so index 0 shows as
                    // "1".
                    holder.setText(R.id.safety_detail_num_txt,""+(holder.getIndex()+1));
                    holder.setText(R.id.safety_detail_start_time_txt,keciEntity.getStartTime());
                    holder.setText(R.id.safety_detail_end_time_txt,keciEntity.getEndTime());
                    holder.setText(R.id.safety_detail_keci_name_txt,keciEntity.getBanJiMingCheng());
                }
            };
            // The adapter is only set in this branch; when the list is empty, nothing is assigned
            // and the list stays hidden.
            mSafetyRecordDetailKeciLv.setAdapter(keciAdapter);
        }else{
            mSafetyRecordDetailKeciNull.setVisibility(View.VISIBLE);
            mSafetyRecordDetailKeciLv.setVisibility(View.GONE);
        }


        // The record list uses the same two-way choice: rows when there are entries, the
        // placeholder when the list is null or empty.
        if (mSafetyDetailBean.getData().getJiLu() != null &&
                !mSafetyDetailBean.getData().getJiLu().isEmpty()){
            mSafetyRecordDetailRecordLv.setVisibility(View.VISIBLE);
            mSafetyRecordDetailRecordNull.setVisibility(View.GONE);

            jiLuAdapter = new CommonAdapter<SafetyDetailBean.DataEntity.JiLuEntity>(this,
                    R.layout.item_safety_record_list,
                    mSafetyDetailBean.getData().getJiLu())
            {
                @Override
                public void convert(CommonViewHolder holder, SafetyDetailBean.DataEntity.JiLuEntity jiLuEntity) {
                    // An empty time clears the time field.
                    if (!StringUtils.isEmpty(jiLuEntity.getTime())){
                        holder.setText(R.id.safety_detail_jilu_item_time,jiLuEntity.getTime());
                    }else{
                        holder.setText(R.id.safety_detail_jilu_item_time,"");
                    }

                    // An empty type clears the type text and hides the parent/class row for this
                    // item.
                    if (!StringUtils.isEmpty(jiLuEntity.getType())){
                        // The type string picks both the label colour and whether the parent/class
                        // row appears. For example, "指纹打卡" colours the label and hides the row,
                        // while "扫一扫" shows the row filled with the parent and entry names.
                        String type = jiLuEntity.getType();
                        holder.setText(R.id.safety_detail_jilu_item_type,type);
                        if ("扫一扫".equals(type)){
                            //扫一扫
                            holder.setTextColor(R.id.safety_detail_jilu_item_type, R.color.safe_type_saoyisao_txt);
                            holder.setVisible(R.id.safety_detail_jilu_item_ly,true);
                            // The parent name comes from the shared data level, not from the
                            // entry, so every row that shows it carries the same parent.
                            holder.setText(R.id.safety_detail_jilu_item_parent,mSafetyDetailBean.getData().getParName());
                            holder.setText(R.id.safety_detail_jilu_item_class,jiLuEntity.getName());

                        }else if ("碰一碰".equals(type)){
                            //碰一碰
                            holder.setTextColor(R.id.safety_detail_jilu_item_type, R.color.safe_type_pengyipeng_txt);
                            holder.setVisible(R.id.safety_detail_jilu_item_ly,true);
                            holder.setText(R.id.safety_detail_jilu_item_parent,mSafetyDetailBean.getData().getParName());
                            holder.setText(R.id.safety_detail_jilu_item_class,jiLuEntity.getName());
                        }else if ("指纹打卡".equals(type)){
                            //指纹打卡
                            holder.setTextColor(R.id.safety_detail_jilu_item_type, R.color.safe_type_zhiwendaka_txt);
                            // Hidden rows skip setting the parent and class text, so those fields
                            // keep whatever they held before.
                            holder.setVisible(R.id.safety_detail_jilu_item_ly,false);
                        }else if ("课堂点名".equals(type)){
                            //课堂点名
                            holder.setTextColor(R.id.safety_detail_jilu_item_type, R.color.safe_type_ketangdianming_txt);
                            holder.setVisible(R.id.safety_detail_jilu_item_ly,false);
                        }else{
                            // Any unrecognised non-empty type is treated like "扫一扫": it gets the
                            // same colour and a visible row with parent and entry names.
                            holder.setTextColor(R.id.safety_detail_jilu_item_type, R.color.safe_type_saoyisao_txt);
                            holder.setVisible(R.id.safety_detail_jilu_item_ly,true);
                            holder.setText(R.id.safety_detail_jilu_item_parent,mSafetyDetailBean.getData().getParName());
                            holder.setText(R.id.safety_detail_jilu_item_class,jiLuEntity.getName());
                        }
                    }else{
                        // Clears the label so an empty type never shows leftover text.
                        holder.setText(R.id.safety_detail_jilu_item_type,"");
                        holder.setVisible(R.id.safety_detail_jilu_item_ly,false);
                    }
                }
            };
            mSafetyRecordDetailRecordLv.setAdapter(jiLuAdapter);
        }else{
            mSafetyRecordDetailRecordLv.setVisibility(View.GONE);
            mSafetyRecordDetailRecordNull.setVisibility(View.VISIBLE);
        }
    }

    //请求数据
    public void initData(){
        // The dialog opens before the request, and both onOk and onFail close it.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // id may be null here when the intent had no extra.
        params.put("id",id);
        // Falls back to the given default when no orgId preference is stored.
        params.put("orgId",mSp.getString("orgId",""));
        // The full address is HttpUtil.URL followed by this path.
        HttpUtil.startHttp(this, HttpUtil.URL + "/public2_1_0/studentSafeRecord2", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Closed first, so the dialog is gone even if parsing or setView below throws.
                DialogUtil.dismissDialog();
                mSafetyDetailBean = new Gson().fromJson(obj.toString(),SafetyDetailBean.class);
                // Code 0 is treated as success; any other code shows the server's msg as a toast
                // and leaves the views untouched.
                if(mSafetyDetailBean.getCode() == 0){
                    if (mSafetyDetailBean.getData() != null){
                        setView();
                    }else{
                        // A successful reply with no data gets a toast instead of setView, which
                        // would otherwise dereference null data.
                        showToast("无数据");
                    }
                }else{
                    showToast(mSafetyDetailBean.getMsg());
                }
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog: no message is shown and the views keep their
                // layout defaults.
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
        // initView registers this listener only on left_button; any other id falls through and
        // does nothing.
        switch (v.getId()){
            case  R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }
}

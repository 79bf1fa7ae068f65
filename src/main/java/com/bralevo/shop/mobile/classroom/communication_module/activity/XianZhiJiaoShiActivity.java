/*
 * Shows and edits one set of settings stored on the server: jiaoShiShuLiang, jiaoShiRongLiang,
 * changDiFuWuFei and a working and a weekend time range. onCreate binds the views, fills the
 * half-hour time lists and asks the server for the current values through getData. It then builds
 * three picker dialogs. Pickers write into shared fields as the user scrolls, and each confirm
 * button copies a field into its label and sends that one kind of change through setData.
 * jiaoShiRongLiang and changDiFuWuFei are edited in other activities and come back through
 * onActivityResult, which only updates the field and the label.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.CodeAndMsgBean;
import com.bralevo.shop.mobile.classroom.communication_module.bean.XianZhiJiaoShiBean;
import com.bralevo.shop.mobile.classroom.communication_module.view.PickerView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.LogUtils;
import com.bralevo.shop.mobile.classroom.utils.SysooLin;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XianZhiJiaoShiActivity extends UIFragmentActivity {

    /**
     * The ViewBinder fills these in onCreate. TextViews show the current values, and the
     * LinearLayout rows are the click targets handled in onClick.
     */
    @BindView(R.id.xzjs_room_number)
    TextView mXzjsRoomNumber;
    @BindView(R.id.xzjs_changdi_fuwufei)
    TextView mXzjsChangdiFuwufei;
    @BindView(R.id.xzjs_xianzhi_shijian)
    TextView mXzjsXianzhiShijian;
    @BindView(R.id.xzjs_xianzhi_shijian_zhoumo)
    TextView mXzjsXianzhiShijianZhoumo;
    @BindView(R.id.xzjs_ll_room_number)
    LinearLayout mXzjsLlRoomNumber;
    @BindView(R.id.xzjs_room_rongliang)
    TextView mXzjsRoomRongliang;
    @BindView(R.id.xzjs_ll_room_rongliang)
    LinearLayout mXzjsLlRoomRongliang;
    @BindView(R.id.xzjs_ll_changdi_fuwufei)
    LinearLayout mXzjsLlChangdiFuwufei;
    @BindView(R.id.xzjs_ll_xianzhi_shijian)
    LinearLayout mXzjsLlXianzhiShijian;
    @BindView(R.id.xzjs_ll_xianzhi_shijian_zhoumo)
    LinearLayout mXzjsLlXianzhiShijianZhoumo;
    @BindView(R.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * Opened as the "USER" file in onCreate. getData and setData read keTangId from it on each
     * request, using an empty string when it is absent.
     */
    private SharedPreferences mSp;
    XianZhiJiaoShiBean mXianZhiJiaoShiBean;
    CodeAndMsgBean mCodeAndMsgBean;
    /**
     * The three pop-view init methods create these once, and onClick only shows them.
     */
    Dialog roomNumberDialog
            , workingDayDialog
            , weekendDayDialog;

    /**
     * Each picker writes its choice straight into a field below through its select listener,
     * before any confirm.
     */
    PickerView mRoomPickerView
            , mGLeftPickerView
            , mGRightPickerView
            , mZLeftPickerView
            , mZRightPickerView;

    /**
     * initView gives each of the four time lists 48 entries, and initRoomPopView builds roomList.
     */
    List<String> roomList, workingList = new ArrayList<>(), workingList2 = new ArrayList<>(), workendList = new ArrayList<>(), workendList2 = new ArrayList<>()
            ;

    int changDiFuWuFei, jiaoShiRongLiang;
    /**
     * Starts at 3, the value the room picker preselects at index 2, so field and picker agree
     * before any server reply.
     */
    int jiaoShiShuLiang = 3;

    /**
     * Held as "HH:MM" strings, which isRight compares after removing the colon.
     */
    String workingStartTime, workingEndTime, weekendStartTime, weekendEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzhijiaoshi);
        ButterKnife.bind(this);

        mSp = getSharedPreferences("USER",MODE_PRIVATE);
        mTv_title.setText("闲置教室");

        // initView must fill the time lists before the two time dialogs are built, because those
        // dialogs read entry 0 and hand the lists to their pickers. getData's reply later sets
        // selections on pickers that these init calls create.
        initView();
        getData();
        initRoomPopView();
        initWorkingDayPopView();
        initWeekendPopView();

    }

    /**
     * Fills all four lists with the same half-hour steps from 00:00 to 23:30, 48 entries each, so
     * each picker has a list of its own.
     */
    protected void initView() {
        for (int mI = 0; mI < 24; mI++) {
            // Hours under 10 get a leading zero. That keeps the order right in isRight: "09:30"
            // becomes 930 and still falls below "10:00" at 1000.
            if (mI < 10) {
                workingList.add("0" + mI + ":00");
                workingList.add("0" + mI + ":30");
                workingList2.add("0" + mI + ":00");
                workingList2.add("0" + mI + ":30");
                workendList.add("0" + mI + ":00");
                workendList.add("0" + mI + ":30");
                workendList2.add("0" + mI + ":00");
                workendList2.add("0" + mI + ":30");
            } else {
                workingList.add(mI + ":00");
                workingList.add(mI + ":30");
                workingList2.add(mI + ":00");
                workingList2.add(mI + ":30");
                workendList.add(mI + ":00");
                workendList.add(mI + ":30");
                workendList2.add(mI + ":00");
                workendList2.add(mI + ":30");
            }
        }
    }

    /**
     * Loads the current settings once, from the first entry of the response list. Only code "1"
     * updates fields and labels. Any other code leaves the defaults and labels untouched without
     * notice; onFail shows a toast and leaves them untouched.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        params.put("keTangId", mSp.getString("keTangId", ""));

        LogUtils.d("dsafasdafas  "+ HttpUtil.URL_CHAKANXIANZHIJIAOSHIXINXI +"?" + params.toString());
        SysooLin.d(HttpUtil.URL_CHAKANXIANZHIJIAOSHIXINXI +"?" + params.toString());

        HttpUtil.startHttp(this, HttpUtil.URL_CHAKANXIANZHIJIAOSHIXINXI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject result) {

                mXianZhiJiaoShiBean = GsonUtils.json2Bean(result.toString(), XianZhiJiaoShiBean.class);
                if(mXianZhiJiaoShiBean.getCode().equals("1")){
                    changDiFuWuFei = mXianZhiJiaoShiBean.getList().get(0).getChangDiFuWuFei();
                    jiaoShiRongLiang = mXianZhiJiaoShiBean.getList().get(0).getRongNaRenShu();
                    jiaoShiShuLiang = mXianZhiJiaoShiBean.getList().get(0).getJiaoShiShuLiang();
                    workingStartTime = mXianZhiJiaoShiBean.getList().get(0).getGXianZhiShiJianQi();
                    workingEndTime = mXianZhiJiaoShiBean.getList().get(0).getGXianZhiShiJianZhi();
                    weekendStartTime = mXianZhiJiaoShiBean.getList().get(0).getZXianZhiShiJianQi();
                    weekendEndTime = mXianZhiJiaoShiBean.getList().get(0).getZXianZhiShiJianZhi();

                    // Selecting by text makes each time dialog open on the stored time instead of
                    // the first entry.
                    mGLeftPickerView.setSelected(workingStartTime);
                    mGRightPickerView.setSelected(workingEndTime);
                    mZLeftPickerView.setSelected(weekendStartTime);
                    mZRightPickerView.setSelected(weekendEndTime);
                    // The room picker holds only "1" to "20", so a selection is made only in that
                    // range. The label below still shows whatever value the server sent.
                    if(jiaoShiShuLiang>0&& jiaoShiShuLiang<21){
                        mRoomPickerView.setSelected(jiaoShiShuLiang+"");
                    }

                    mXzjsRoomRongliang.setText(jiaoShiRongLiang + "人");
                    mXzjsRoomNumber.setText(jiaoShiShuLiang + "间");
                    mXzjsChangdiFuwufei.setText(changDiFuWuFei + "元/课时");
                    mXzjsXianzhiShijian.setText(workingStartTime + "-" + workingEndTime);
                    mXzjsXianzhiShijianZhoumo.setText(weekendStartTime + "-" + weekendEndTime);
                }
            }

            @Override
            public void onFail() {
                showToast("获取闲置教室信息失败");
            }
        });
    }

    /**
     * Sends one kind of change, chosen by leiXing: 0 sends jiaoShiShuLiang, 1 sends
     * changDiFuWuFei, 2 the working range and 3 the weekend range. Any other value sends only
     * keTangId and leiXing. The values come from the fields, so callers set them before the call.
     */
    public void setData(final int leiXing){
        RequestParams params = new RequestParams();
        params.put("keTangId", mSp.getString("keTangId", ""));
        params.put("leiXing", leiXing);

        if (leiXing ==  0) {
            params.put("jiaoShiShuLiang", jiaoShiShuLiang);
        } else if (leiXing == 1) {
            params.put("changDiFuWuFei", changDiFuWuFei);
        } else if (leiXing == 2) {
            params.put("gXianZhiShiJianQi", workingStartTime);
            params.put("gXianZhiShiJianZhi", workingEndTime);
        } else if (leiXing == 3) {
            params.put("zXianZhiShiJianQi", weekendStartTime);
            params.put("zXianZhiShiJianZhi", weekendEndTime);
        }

        SysooLin.d(HttpUtil.URL_XIUGAIXIANZHIJIAOSHIXINXI +"?" + params.toString());

        HttpUtil.startHttp(this, HttpUtil.URL_XIUGAIXIANZHIJIAOSHIXINXI, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject result) {
                mCodeAndMsgBean = GsonUtils.json2Bean(result.toString(), CodeAndMsgBean.class);
                // Callers update the label before sending, so a rejected save shows the server's
                // message but keeps the new label and field. A success shows nothing.
                if(!mCodeAndMsgBean.getCode().equals("1")){
                    showToast(mCodeAndMsgBean.getMessage());
                }
            }

            @Override
            public void onFail() {
                showToast("保存失败");
            }
        });
    }

    /**
     * Builds the one-picker dialog with choices "1" to "20". Confirm shows and saves
     * jiaoShiShuLiang as the picker last set it.
     */
    public void initRoomPopView() {
        roomNumberDialog = DialogUtil.createNewDialogForContentView(this, R.layout.base_pop_one_pickerview);
        Button base_pop_one_pview_ok = (Button) roomNumberDialog.findViewById(R.id.base_pop_one_pview_ok);
        Button base_pop_one_pview_cancel = (Button) roomNumberDialog.findViewById(R.id.base_pop_one_pview_cancel);
        TextView base_pop_one_pview_title = (TextView) roomNumberDialog.findViewById(R.id.base_pop_one_pview_title);
        mRoomPickerView = (PickerView) roomNumberDialog.findViewById(R.id.base_pop_one_pickerview);

        base_pop_one_pview_title.setText("闲置教室");

        roomList = new ArrayList<>();
        for (int mI = 1; mI < 21; mI++) {
            roomList.add(mI + "");
        }

        base_pop_one_pview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXzjsRoomNumber.setText(jiaoShiShuLiang + "间");
                roomNumberDialog.dismiss();
                setData(0);
            }
        });
        // Cancel only closes the dialog. A value picked before it stays in jiaoShiShuLiang and is
        // what the next confirm sends.
        base_pop_one_pview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomNumberDialog.dismiss();
            }
        });

        mRoomPickerView.setData(roomList);
        // Index 2 is "3", which matches the field's default.
        mRoomPickerView.setSelected(2);
        mRoomPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                jiaoShiShuLiang = Integer.parseInt(text);
            }
        });

    }

    /**
     * Builds the two-picker working-time dialog. The left and right pickers set workingStartTime
     * and workingEndTime, and confirm saves them as leiXing 2 only when the end is later than the
     * start.
     */
    public void initWorkingDayPopView() {
        workingDayDialog = DialogUtil.createNewDialogForContentView(this, R.layout.base_pop_two_pickerview);
        Button base_pop_one_pview_ok = (Button) workingDayDialog.findViewById(R.id.base_pop_one_pview_ok);
        Button base_pop_one_pview_cancel = (Button) workingDayDialog.findViewById(R.id.base_pop_one_pview_cancel);
        TextView base_pop_one_pview_title = (TextView) workingDayDialog.findViewById(R.id.base_pop_one_pview_title);
        mGLeftPickerView = (PickerView) workingDayDialog.findViewById(R.id.base_pop_one_pickerview);
        mGRightPickerView = (PickerView) workingDayDialog.findViewById(R.id.base_pop_two_pickerview);

        Spanned mSpanned = Html.fromHtml("<font color=#333333>闲置教室</font><font color=#999999>(工作日)</font>");
        base_pop_one_pview_title.setText(mSpanned);

        // Seeds both times with "00:00" so isRight always gets strings. Confirming before any pick
        // or server reply compares 0 with 0, and the pair is rejected.
        workingStartTime = workingList.get(0);
        workingEndTime = workingList2.get(0);
        mGLeftPickerView.setData(workingList);
        mGLeftPickerView.setSelected(0);
        mGRightPickerView.setData(workingList2);
        mGRightPickerView.setSelected(0);

        base_pop_one_pview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "08:30" to "18:00" gives 830 and 1800 and is saved, while two equal
                // times are rejected.
                if(!isRight(workingStartTime,workingEndTime)){
                    showToast("结束时间要大于开始时间");
                }else{
                    mXzjsXianzhiShijian.setText(workingStartTime + "-" + workingEndTime);
                    workingDayDialog.dismiss();
                    setData(2);
                }

            }
        });
        base_pop_one_pview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workingDayDialog.dismiss();
            }
        });

        mGLeftPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                workingStartTime = text;
            }
        });
        mGRightPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                workingEndTime = text;
            }
        });

    }

    /**
     * Works like the working-time dialog, but for the weekend fields, which are saved as leiXing
     * 3.
     */
    public void initWeekendPopView() {
        weekendDayDialog = DialogUtil.createNewDialogForContentView(this, R.layout.base_pop_two_pickerview);
        Button base_pop_one_pview_ok = (Button) weekendDayDialog.findViewById(R.id.base_pop_one_pview_ok);
        Button base_pop_one_pview_cancel = (Button) weekendDayDialog.findViewById(R.id.base_pop_one_pview_cancel);
        TextView base_pop_one_pview_title = (TextView) weekendDayDialog.findViewById(R.id.base_pop_one_pview_title);
        mZLeftPickerView = (PickerView) weekendDayDialog.findViewById(R.id.base_pop_one_pickerview);
        mZRightPickerView = (PickerView) weekendDayDialog.findViewById(R.id.base_pop_two_pickerview);

        Spanned mSpanned = Html.fromHtml("<font color=#333333>闲置教室</font><font color=#999999>(周末)</font>");
        base_pop_one_pview_title.setText(mSpanned);

        // Both times start as "00:00", the same first entry that the weekend lists hold.
        weekendStartTime = workingList.get(0);
        weekendEndTime = workingList2.get(0);
        mZLeftPickerView.setData(workendList);
        mZLeftPickerView.setSelected(0);
        mZRightPickerView.setData(workendList2);
        mZRightPickerView.setSelected(0);

        base_pop_one_pview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRight(weekendStartTime,weekendEndTime)){
                    showToast("结束时间要大于开始时间");
                }else{
                    mXzjsXianzhiShijianZhoumo.setText(weekendStartTime + "-" + weekendEndTime);
                    weekendDayDialog.dismiss();
                    setData(3);
                }
            }
        });
        base_pop_one_pview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekendDayDialog.dismiss();
            }
        });

        mZLeftPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weekendStartTime = text;
            }
        });
        mZRightPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weekendEndTime = text;
            }
        });
    }

    /**
     * Handles the six rows wired in the ViewBinder. Room count and both time ranges open their
     * dialogs, jiaoShiRongLiang and changDiFuWuFei open other activities for a result, and back
     * finishes this screen.
     */
    @OnClick({R.id.xzjs_ll_room_number, R.id.xzjs_ll_room_rongliang, R.id.xzjs_ll_changdi_fuwufei, R.id.xzjs_ll_xianzhi_shijian, R.id.xzjs_ll_xianzhi_shijian_zhoumo, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xzjs_ll_room_number: //教室数量
                roomNumberDialog.show();
                break;
            case R.id.xzjs_ll_room_rongliang: //教室容量
                // Passes the current value and request code 48, which onActivityResult uses to
                // choose the jiaoShiRongLiang branch.
                Intent intent1 = new Intent(this,KeTangRongNaRenShuActivity.class);
                intent1.putExtra("jiaoShiRongLiang",jiaoShiRongLiang);
                startActivityForResult(intent1,48);
                break;
            case R.id.xzjs_ll_changdi_fuwufei: //场地费用
                // Request code 39 selects the changDiFuWuFei branch in onActivityResult.
                Intent intent = new Intent(this, KeTangFuWuFeiActivity.class);
                intent.putExtra("changDiFuWuFei", changDiFuWuFei);
                startActivityForResult(intent, 39);
                break;
            case R.id.xzjs_ll_xianzhi_shijian: //闲置时间
                workingDayDialog.show();
                break;
            case R.id.xzjs_ll_xianzhi_shijian_zhoumo: //闲置时间
                weekendDayDialog.show();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only RESULT_OK replies to codes 39 and 48, and a missing extra becomes 0. Only the
     * field and the label change here; setData is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 39){
                changDiFuWuFei = data.getIntExtra("ktFuWuFei", 0);
                mXzjsChangdiFuwufei.setText(changDiFuWuFei + "元/课时");
            } else if(requestCode == 48){
                jiaoShiRongLiang = data.getIntExtra("jiaoShiRongLiang", 0);
                mXzjsRoomRongliang.setText(jiaoShiRongLiang + "人");
            }
        }
    }

    /**
     * Returns true only when both strings contain a colon and the end, read as a number without
     * its colon, is strictly larger. For example, "12:00" to "11:30" gives 1200 and 1130 and
     * returns false.
     */
    private boolean isRight(String startTime1,String EndTime1){
        boolean isKlegal = false;
        if(startTime1.contains(":") && EndTime1.contains(":")){
            int start = Integer.parseInt(startTime1.replace(":", ""));
            int end = Integer.parseInt(EndTime1.replace(":", ""));
            if (end > start) {
                isKlegal = true;
            }
        }
        return isKlegal;
    }
}

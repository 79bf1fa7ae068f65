/*
 * Fetches three amounts of money for the selected organisation for one day and shows them; the
 * fields are commented as yesterday, the previous seven days and the previous thirty days.
 * initData requests today's date. A tap on the date text opens a year-month-day picker, and the
 * chosen instant is formatted by getDateToString and fed to the same getData. getData posts the
 * date and organisation id to the money report path, parses the reply into YbmNum, and writes the
 * three values with a 元 suffix only when the code is 0. The callback depends on the TextViews
 * bound in initView.
 */
package com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YbmNum;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Fragment4 extends MainFragment {
    private TextView yesterday_tv3;  //昨日
    private TextView qitian_tv3;  //前七天
    private TextView sanshitian_tv3;  //前三十天
    private TimePickerDialog mDialogYearMonthDay;    //时间控件
    /**
     * Zero-pads month and day, so month 3 and day 5 become 03 and 05, using the default time zone.
     * initData and getDateToString share it, so both send the same string shape.
     */
    private SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected int layoutResId() {
        return R.layout.statistic_fragment;
    }
    @Override
    protected void initView() {
        yesterday_tv3=(TextView)layout.findViewById(R.id.yesterday_tv3);
        qitian_tv3=(TextView)layout.findViewById(R.id.qitian_tv3);
        sanshitian_tv3=(TextView)layout.findViewById(R.id.sanshitian_tv3);

        TextView date_tv=(TextView)layout.findViewById(R.id.date_tv);
        date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built per tap and replaces the stored one. Each date chosen in
                // it leads to exactly one getData call.
                mDialogYearMonthDay = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期")
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                getData(getDateToString(millseconds));
                            }
                        }).build();
                mDialogYearMonthDay.show(getFragmentManager(), "");
            }
        });
    }

    @Override
    protected void initData() {

        // The first load asks for today's amounts in the same date shape the picker produces.
        getData(simpleDateFormat.format(new Date()));

    }

    private  void getData(String date){
        RequestParams params=new RequestParams();
        params.put("date",date);
        // The organisation is read from the login user at request time, so a new selection applies
        // to the next request.
        params.put("orgId",app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.URL+"/organization2_1_0/reportMoney", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // Closing the dialog before Gson parsing means a malformed reply cannot leave it
                // open.
                DialogUtil.dismissDialog();
                YbmNum num=new Gson().fromJson(obj.toString(),YbmNum.class);
                // The values reuse the same YbmNum getters as the count screens but are shown with
                // 元 instead of 人. A non-zero code keeps the old texts.
                if (num.getCode()==0){
                    yesterday_tv3.setText( num.getData().getYesterdayNms() + "元");
                    qitian_tv3.setText(num.getData().getBefore7DayNms() + "元");
                    sanshitian_tv3.setText(num.getData().getBefore30DayNms() +"元" );
                }
            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed; the amounts shown before stay.
                DialogUtil.dismissDialog();
            }
        });
    }

    // 时间戳转为日期字符串
    public String getDateToString(long time) {
        // Takes epoch milliseconds from the picker. Formatting in the default zone makes the
        // resulting day depend on the device's time zone.
        Date d = new Date(time);
        return simpleDateFormat.format(d);
    }
}

/*
 * Fetches three visitor counts for the selected organisation for one day and shows them; the
 * fields are commented as yesterday, the previous seven days and the previous thirty days.
 * initData requests today's date. Tapping the date text opens a year-month-day picker, whose
 * chosen instant getDateToString formats before passing it to the same getData. getData posts the
 * date and the organisation id, parses the reply with Gson into YbmNum, and writes the three
 * counts with a 人 suffix only when the reply code is 0. The reply callback writes to TextView
 * fields assigned in initView, so initView must have run before any reply arrives.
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

public class Fragment1 extends MainFragment {
    private TextView yesterday_tv3;  //昨日
    private TextView qitian_tv3;  //前七天
    private TextView sanshitian_tv3;  //前三十天
    private TimePickerDialog mDialogYearMonthDay;    //时间控件
    /**
     * Gives a four-digit year and a zero-padded month and day, so month 3 and day 5 become 03 and
     * 05. Formatting uses the device's default time zone. initData and the picker path share this
     * formatter, so both send the same shape.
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
                // Each tap builds a new dialog and overwrites the previous reference. Its callback
                // sends the picked instant straight into getData, so every pick fires exactly one
                // request.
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

        // The first load asks for the current day, formatted the same way as a picked day.
        getData(simpleDateFormat.format(new Date()));
    }


    // 时间戳转为日期字符串
    public String getDateToString(long time) {
        // The argument is epoch milliseconds from the picker. Because the formatter uses the
        // default zone, the resulting day string depends on the device's time zone.
        Date d = new Date(time);
        return simpleDateFormat.format(d);
    }

    private void getData(String date){
        // 网络接口
        RequestParams params=new RequestParams();
        params.put("date",date);
        // The organisation id is read from the logged-in user at request time, so a changed
        // selection takes effect on the next request.
        params.put("orgId",app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.URL+"/organization2_1_0/reportVisitor", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The dialog is dismissed before parsing, so a Gson failure on an odd reply cannot
                // leave it on screen.
                DialogUtil.dismissDialog();
                YbmNum num=new Gson().fromJson(obj.toString(),YbmNum.class);
                // A non-zero code leaves the three texts as they were, with nothing shown to the
                // user.
                if (num.getCode()==0){
                    yesterday_tv3.setText( num.getData().getYesterdayNms() + "人");
                    qitian_tv3.setText(num.getData().getBefore7DayNms() + "人");
                    sanshitian_tv3.setText(num.getData().getBefore30DayNms() +"人" );
                }
            }
            @Override
            public void onFail() {
                // On failure only the dialog closes; the texts keep their previous values.
                DialogUtil.dismissDialog();
            }
        });
    }
}

/*
 * Builds a weekday picker and two 24-hour time pickers in init, which onCreate calls after
 * setContentView. The sure button reads all three, formats the times, passes them on and then
 * dismisses; cancel only dismisses. Nothing checks that the end time comes after the start.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.TimeFilterCallBack;

/**
 * Second date filter dialog built on datepickerpopwindow_layout2: a weekday and a start and end time
 * (HH:mm), handed to the TimeFilterCallBack's timeFilter2 on 确定.
 */
public class DatePickerDialog2 extends Dialog {

    private Context context;

    private TimeFilterCallBack anInterface;
    private TextView cancel, sure;
    private NumberPicker day_picker;
    private TimePicker time_start, time_end;
    /**
     * Display labels for the day picker. Its value, 0 to 6, indexes this array, so the picker's
     * range must track DAYS.length.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * On confirm, startTime holds the weekday label, endTime1 the start time and endTime2 the end
     * time.
     */
    private String startTime, endTime1, endTime2;

    public DatePickerDialog2(Context context, TimeFilterCallBack timeFilterCallBack) {
        super(context);
        this.context = context;
        anInterface = timeFilterCallBack;
    }

    public DatePickerDialog2(Context context, TimeFilterCallBack timeFilterCallBack, int theme) {
        super(context, theme);
        this.context = context;
        anInterface = timeFilterCallBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepickerpopwindow_layout2);
        init();
    }

    /**
     * 初始化控件
     * <p>
     */
    @SuppressLint("NewApi")
    public void init() {
        cancel = (TextView) findViewById(R.id.cancel);
        sure = (TextView) findViewById(R.id.sure);
        day_picker = (NumberPicker) findViewById(R.id.day_picker);
        // The displayed values are set first, and the range is then bound from 0 to DAYS.length -
        // 1 so that each index maps to exactly one label.
        day_picker.setDisplayedValues(DAYS);
        day_picker.setMinValue(0);
        day_picker.setMaxValue(DAYS.length - 1);
        time_start = (TimePicker) findViewById(R.id.time_start);
        time_end = (TimePicker) findViewById(R.id.time_end);
        // Shows both pickers in 24-hour form; getHour returns 0–23 either way.
        time_start.setIs24HourView(true);
        time_end.setIs24HourView(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 星期、开始时间、结束时间
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = DAYS[day_picker.getValue()];
                // %02d pads each part to two digits, so hour 9 and minute 5 become "09:05".
                endTime1 = String.format("%02d:%02d", time_start.getHour(), time_start.getMinute());
                endTime2 = String.format("%02d:%02d", time_end.getHour(), time_end.getMinute());
                anInterface.timeFilter2(startTime, endTime1, endTime2);
                dismiss();
            }
        });
    }


}

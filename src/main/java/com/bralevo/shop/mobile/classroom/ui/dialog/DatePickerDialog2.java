package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.TimeFilterCallBack;

/**
 * Second date filter dialog built on datepickerpopwindow_layout2. It keeps the TimeFilterCallBack
 * passed to either constructor.
 */
public class DatePickerDialog2 extends Dialog {

    private Context context;

    private TimeFilterCallBack anInterface;
    private TextView cancel, sure;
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
        // These lookups need the content view, so init runs after setContentView in onCreate.
        cancel = (TextView) findViewById(R.id.cancel);
        sure = (TextView) findViewById(R.id.sure);

    }


}

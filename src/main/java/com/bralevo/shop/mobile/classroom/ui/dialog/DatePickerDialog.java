/*
 * Date-range filter dialog in which two custom TimePicker widgets supply start and end strings.
 * The sure button passes them to TimeFilterCallBack.timeFilter only when start sorts before end;
 * otherwise it shows a toast and the dialog stays open. Cancel just dismisses. The widgets are
 * looked up in init, which onCreate runs after setContentView.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.TimeFilterCallBack;
import com.bralevo.shop.mobile.classroom.widget.selectDate.TimePicker;

public class DatePickerDialog extends Dialog {

    private Context context;

    private TextView cancel, sure;
    private TimeFilterCallBack callBack;
    private String date_start;
    private String date_end;

    private TimePicker datepicker_start;
    private TimePicker datepicker_end;


    public DatePickerDialog(Context context, TimeFilterCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    public DatePickerDialog(Context context, TimeFilterCallBack callBack, int theme) {
        super(context, theme);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(1);
        setContentView(R.layout.datepickerpopwindow_layout);
        init();
    }

    /**
     * 初始化控件
     * <p>
     */
    @SuppressLint("NewApi")
    public void init() {
        datepicker_start = (TimePicker) findViewById(R.id.datepicker_start);
        datepicker_end = (TimePicker) findViewById(R.id.datepicker_end);
        cancel = (TextView) findViewById(R.id.cancel);
        sure = (TextView) findViewById(R.id.sure);
        // Blocks focus for every child of both pickers, so none of their inner views can take
        // focus.
        datepicker_start.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        datepicker_end.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_start = datepicker_start.getTime();
                date_end = datepicker_end.getTime();

                // Hyphens are stripped and the rest parsed as an int, so with zero-padded
                // year-month-day strings the numbers order the same way as the dates. Any
                // non-digit left over makes parseInt throw NumberFormatException.
                int i = Integer.parseInt(date_start.replaceAll("-", ""));
                int k = Integer.parseInt(date_end.replaceAll("-", ""));

                // The comparison is strict, so an equal start and end is rejected along with a
                // reversed range, and only a valid range closes the dialog.
                if (i < k) {
                    callBack.timeFilter(date_start, date_end);
                    dismiss();
                } else {
                    Toast.makeText(context, "结束时间必须大于开始时间，请重新选择日期", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}

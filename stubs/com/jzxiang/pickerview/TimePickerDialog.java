/**
 * Stand-in for jzxiang's TimePickerDialog: a working support DialogFragment with a title, an
 * android.widget.DatePicker (year, month, day) and a sure button that reports the picked day's
 * start, in local time, as milliseconds to the OnDateSetListener and closes the dialog.
 */
package com.jzxiang.pickerview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private String title;
    private int themeColor;
    private OnDateSetListener callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(0xffffffff);
        titleView.setBackgroundColor(themeColor);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);

        final DatePicker datePicker = new DatePicker(getActivity());
        root.addView(datePicker);

        Button sure = new Button(getActivity());
        sure.setText("确定");
        sure.setTextColor(themeColor);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
                }
                dismiss();
            }
        });
        root.addView(sure);
        return root;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        /** Only YEAR_MONTH_DAY exists, which is what the DatePicker shows. */
        public Builder setType(Type type) {
            // The type argument is ignored in this stub, which always shows a year, month and day
            // picker; in jzxiang's library the type chooses which wheels the dialog shows.
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}

/*
 * Holds one DatePicker built in code with the Holo spinner style and its calendar hidden; getTime
 * reads the picker on each call, so it reflects the latest choice.
 */
package com.bralevo.shop.mobile.classroom.widget.selectDate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择: 年月日，getTime() 给出 "yyyy-MM-dd"（月、日补零），初始为今天。
 */
public class TimePicker extends LinearLayout {

	private DatePicker datePicker;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		datePicker = new DatePicker(context, null, 0, android.R.style.Widget_Holo_DatePicker); // 滚轮式
		datePicker.setCalendarViewShown(false);
		Calendar today = Calendar.getInstance();
		datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getTime() {
		// DatePicker months count from 0, hence the +1, so index 0 prints as 01; Locale.US keeps
		// the digits ASCII.
		return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth());
	}
}

/*
 * Shows two date pickers, both starting at today, for a course start date and end date, and
 * reports them to an OnCourseTimeListener with request code 102. Each picker's change listener
 * records the chosen year, month and day as ints and also as zero-padded strings. On finish, the
 * padded strings are joined into yyyyMMdd integers and compared against a today date read from the
 * TIME shared preferences. A picker that was never touched falls back to today's Calendar date.
 * Only the three-argument constructor sets the listener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;

import java.util.Calendar;

//1.时间选择器对话框
public class AddCourseTimeDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private DatePicker dp_datepicker1;
	private DatePicker dp_datepicker2;
	/**
	 * year1/month1/day1 belong to the start picker and year2/month2/day2 to the end picker. Months
	 * are zero-based, as DatePicker gives them, and year3 holds the current year captured in init.
	 */
	private int year1,year2,
	month1, month2, day1, day2,year3;
	private int cDate,eDate;
	/**
	 * These strings stay null until their picker fires a change, and onClick relies on that to
	 * detect an untouched picker.
	 */
	private String cMonth, cDay,cyear, eMonth, eDay,eyear;
	private int dayOfMonth;
	private int monthOfYear;
	private OnCourseTimeListener mListener;

	public AddCourseTimeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AddCourseTimeDialog(Context context,
			OnCourseTimeListener mOnCourseTimeListener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = mOnCourseTimeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_addcourse_time);
		init();
	}

	public void init() {
		findViewById(R.id.dialog_course_tv_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_course_btn_finish).setOnClickListener(this);
		dp_datepicker1 = (DatePicker) findViewById(R.id.dp_datepicker1);
		dp_datepicker2 = (DatePicker) findViewById(R.id.dp_datepicker2);
		Calendar c = Calendar.getInstance();
		year3 = c.get(Calendar.YEAR);
		monthOfYear = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		dp_datepicker1.init(year3, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, hence the +1. Padding to two digits
						// keeps year+month+day at eight digits for a four-digit year: month index
						// 2 and day 5 become "03" and "05", so the integers compare in date order.
						cMonth = String.valueOf(monthOfYear + 1);
						cDay = String.valueOf(dayOfMonth);
						cyear = String.valueOf(year);
						year1 = year;
						month1 = monthOfYear;
						day1 = dayOfMonth;
						if (cMonth.length() == 1) {
							cMonth = "0" + cMonth;
						}
						if (cDay.length() == 1) {
							cDay = "0" + cDay;
						}
					}
				});
		dp_datepicker2.init(year3, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						eMonth = String.valueOf(monthOfYear + 1);
						eDay = String.valueOf(dayOfMonth);
						eyear = String.valueOf(year);
						year2 = year;
						month2 = monthOfYear;
						day2 = dayOfMonth;
						if (eMonth.length() == 1) {
							eMonth = "0" + eMonth;
						}
						if (eDay.length() == 1) {
							eDay = "0" + eDay;
						}
					}
				});
	}

	public interface OnCourseTimeListener {
		public void getText(String startTime, String endTime, int requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_course_tv_cancel:
			dismiss();
			break;

		case R.id.dialog_course_btn_finish:
			// Today's date comes from the TIME preferences and is padded the same way, so it lines
			// up digit for digit with the picked dates.
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("TIME", Context.MODE_PRIVATE);
			String year = sharedPreferences.getString("year", "");
			String month = sharedPreferences.getString("month", "");
			String day = sharedPreferences.getString("day", "");
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (day.length() == 1) {
				day = "0" + day;
			}
			String nowDate = year + month + day;
			int now = Integer.parseInt(nowDate);
			String date1 = cyear + cMonth + cDay;
			String date2 = eyear + eMonth + eDay;
			// Concatenating three null strings gives "nullnullnull", which marks a picker the user
			// never moved. In that case all its fields are filled from the date captured in init,
			// which is also where the picker started.
			if (!"nullnullnull".equals(date1)) {
				cDate = Integer.parseInt(date1);
			} else {
				cMonth = String.valueOf(monthOfYear + 1);
				cDay = String.valueOf(dayOfMonth);
				cyear = String.valueOf(year3);
				month1 = monthOfYear;
				day1 = dayOfMonth;
				year1 = year3;
				if (cMonth.length() == 1) {
					cMonth = "0" + cMonth;
				}
				if (cDay.length() == 1) {
					cDay = "0" + cDay;
				}
				cDate = Integer.parseInt(cyear + cMonth
						+ cDay);
			}
			if (!"nullnullnull".equals(date2)) {
				eDate = Integer.parseInt(date2);
			} else {
				eMonth = String.valueOf(monthOfYear + 1);
				eDay = String.valueOf(dayOfMonth);
				eyear = String.valueOf(year3);
				month2 = monthOfYear;
				day2 = dayOfMonth;
				year2 = year3;
				if (eMonth.length() == 1) {
					eMonth = "0" + eMonth;
				}
				if (eDay.length() == 1) {
					eDay = "0" + eDay;
				}
				eDate = Integer.parseInt(eyear + eMonth
						+ eDay);
			}

			// Because both sides are yyyyMMdd integers, plain subtraction orders them. A start
			// before today, or an end before the start, shows a toast and keeps the dialog open,
			// while equal dates pass.
			if (cDate - now < 0) {
				Toast.makeText(context, "开始时间不能小于今天", Toast.LENGTH_SHORT)
						.show();
			} else if (eDate - cDate < 0) {
				Toast.makeText(context, "结束时间不能小于开始时间",
						Toast.LENGTH_SHORT).show();
			} else {
				// The listener receives unpadded strings with a one-based month. For example,
				// year1 plus month index 0 and day 7 gives "year1-1-7".
				String dates1 = year1 + "-" + (month1 + 1) + "-" + day1;
				String dates2 = year2 + "-" + (month2 + 1) + "-" + day2;
				mListener.getText(dates1, dates2, 102);
				dismiss();
			}
			break;
		}
	}
}

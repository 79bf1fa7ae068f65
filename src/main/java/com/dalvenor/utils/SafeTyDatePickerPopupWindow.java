/*
 * Shows a full-screen popup with a month calendar so the user can pick a day, and hands the choice
 * to a SafeTyDatePickerCallBack as a "yyyy-MM-dd" string. The constructor inflates the layout,
 * initView binds the views and sets up the window, and initData creates the formatter, loads the
 * calendar and adds the tap listener. The prev and next buttons page the calendar and refresh the
 * year and month labels. now holds the pending result: it starts as today and changes only when a
 * day that is not after the current time is tapped.
 */
package com.dalvenor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenor.widget.CalendarViewTwo;
import com.bralevo.shop.mobile.classroom.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SafeTyDatePickerPopupWindow extends PopupWindow implements View.OnClickListener {

	private CalendarViewTwo mCalendarViewTwo;
	private TextView mCurrentYearTxt;
	private TextView mCurrentMonthTxt;
	private TextView mCalendarSure;
	private Context mContext;
	private SafeTyDatePickerCallBack mSafeTyDatePickerCallBack;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat format;
	/**
	 * The string that confirm delivers; it defaults to today's date in yyyy-MM-dd form.
	 */
	private String now;
	/**
	 * Fixed when the popup is built; taps on later days are checked against it.
	 */
	private Date curDate;

	public SafeTyDatePickerPopupWindow(Context context, SafeTyDatePickerCallBack mSafeTyDatePickerCallBack) {
		super(context);

		this.mContext = context;
		this.mSafeTyDatePickerCallBack = mSafeTyDatePickerCallBack;

		View mView = View.inflate(context, R.layout.dialog_safety_datepicker, null);
		initView(mView);
		initData();
	}

	@SuppressLint("InflateParams")
	public void initView(View view) {
		mCurrentYearTxt = (TextView) view.findViewById(R.id.current_year_txt);
		mCurrentMonthTxt = (TextView) view.findViewById(R.id.current_month_txt);
		mCalendarViewTwo = (CalendarViewTwo) view.findViewById(R.id.calendarViewTwo);
		mCalendarSure = (TextView) view.findViewById(R.id.calendar_sure);

		view.findViewById(R.id.btn_premonth).setOnClickListener(this);
		view.findViewById(R.id.btn_nextmonth).setOnClickListener(this);
		view.findViewById(R.id.calendar_sure).setOnClickListener(this);


		this.setContentView(view);
		// The window fills the screen, with a 0xb0000000 ARGB background, which is black at alpha
		// 0xb0 (176 of 255), dimming what lies behind it.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		// A focusable popup takes key and touch focus, so the back key can dismiss it.
		this.setFocusable(true);
		this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimTop);
		@SuppressWarnings("deprecation")
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}

	public void initData() {
		format = new SimpleDateFormat("yyyy-MM-dd");
		mCalendarViewTwo.setClickable(true);
		mCalendarViewTwo.setSelectMore(false);
		curDate = new Date(System.currentTimeMillis());
		now = format.format(curDate);
		try {
			Date date = format.parse("2015-01-01");
			mCalendarViewTwo.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// getYearAndmonth must return at least two dash-separated parts: index 0 fills the year
		// label and index 1 fills the month label.
		String[] ya = mCalendarViewTwo.getYearAndmonth().split("-");
		mCurrentYearTxt.setText(""+ya[0]);
		mCurrentMonthTxt.setText(""+ya[1]);
		mCalendarViewTwo.setOnItemClickListener(new CalendarViewTwo.OnItemClickListener() {

			@Override
			public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
				// A tap on a day after curDate shows a toast and leaves now unchanged, so confirm
				// still returns the last accepted day.
				if(downDate.after(curDate)) {
					mCalendarSure.setClickable(false);
					Toast.makeText(mContext, "只能查看早于今天的考勤信息", Toast.LENGTH_SHORT).show();
				}else{
					now = format.format(downDate);
				}
				mCalendarSure.setClickable(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_premonth:
				// clickLeftMonth and clickRightMonth move the calendar and return the new
				// year-month string, which is split the same way as in initData.
				String str_left = mCalendarViewTwo.clickLeftMonth();
				String [] strleft = str_left.split("-");
				mCurrentYearTxt.setText(""+strleft[0]);
				mCurrentMonthTxt.setText(""+strleft[1]);
				break;
			case R.id.btn_nextmonth:
				String str_right = mCalendarViewTwo.clickRightMonth();
				String [] strRight = str_right.split("-");
				mCurrentYearTxt.setText(""+strRight[0]);
				mCurrentMonthTxt.setText(""+strRight[1]);
				break;
			case R.id.calendar_sure:
				// Delivers now, which is today if no valid day was tapped, and then closes the
				// popup.
				mSafeTyDatePickerCallBack.getDate(now);
				this.dismiss();
				break;
			default:
				break;
		}

	}
}

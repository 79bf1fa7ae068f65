/*
 * Builds year, month and day NumberPickers side by side, starting at today, and keeps the day
 * wheel's maximum in step with the chosen month. Years run from 1950 to ten years past the current
 * one. The wheels are also stored in static fields, so each new TimePicker replaces the ones
 * readers see. Changing the year or month reruns updateDayRange on this instance's own wheels.
 */
package com.bralevo.shop.mobile.classroom.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮，初始为今天；选中的值由 mWheelYear / mWheelMonth / mWheelDay 的 getSelectedText() 取得
 */
public class TimePicker extends LinearLayout {

	/** 最近一个显示出来的滚轮 */
	public static Wheel mWheelYear;
	public static Wheel mWheelMonth;
	public static Wheel mWheelDay;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Calendar c = Calendar.getInstance();
		mWheelYear = new Wheel(context, 1950, c.get(Calendar.YEAR) + 10, c.get(Calendar.YEAR));
		mWheelMonth = new Wheel(context, 1, 12, c.get(Calendar.MONTH) + 1);
		mWheelDay = new Wheel(context, 1, 31, c.get(Calendar.DAY_OF_MONTH));
		// These local finals let the listener keep acting on this instance's wheels after another
		// TimePicker replaces the statics.
		final Wheel year = mWheelYear;
		final Wheel month = mWheelMonth;
		final Wheel day = mWheelDay;
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange(year, month, day);
			}
		};
		year.setOnValueChangedListener(dayRange);
		month.setOnValueChangedListener(dayRange);
		// This runs once at the start because the day wheel is built with a maximum of 31 whatever
		// the month.
		updateDayRange(year, month, day);
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(mWheelYear, lp);
		addView(mWheelMonth, new LayoutParams(lp));
		addView(mWheelDay, new LayoutParams(lp));
	}

	private static void updateDayRange(Wheel year, Wheel month, Wheel day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// clear removes the time fields, so set lands on day 1 of the chosen month. For example,
		// February gives 29 days in a leap year and 28 otherwise.
		cal.set(year.getValue(), month.getValue() - 1, 1);
		// When the new maximum is below the current day, NumberPicker lowers the day; for example,
		// 31 becomes 30 when April is chosen.
		day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		day.setWrapSelectorWheel(false);
	}

	public static class Wheel extends NumberPicker {

		public Wheel(Context context, int min, int max, int value) {
			super(context);
			setMinValue(min);
			setMaxValue(max);
			setValue(value);
			setWrapSelectorWheel(false);
		}

		/** 选中的数字，不补零 */
		public String getSelectedText() {
			return String.valueOf(getValue());
		}
	}
}

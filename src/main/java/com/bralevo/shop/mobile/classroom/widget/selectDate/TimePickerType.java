/*
 * Enumerates the field combinations a time picker can be set to.
 */
package com.bralevo.shop.mobile.classroom.widget.selectDate;

public class TimePickerType {
	public enum Type {
		ALL(), YEAR_MONTH_DAY(), HOURS_MINS(), MONTH_DAY_HOUR_MIN(), YEAR_MONTH();
	}
}

/*
 * Works out month-grid facts for the class calendar from a Calendar. Each method works on a clone,
 * so the caller's Calendar is never changed.
 */
package com.bralevo.shop.mobile.classroom.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 课表日历用的日期计算（星期日为一周的第一天）
 */
public class StringLinUtils {

	/** 该月在月历上占几行：1 号之前空出的格子数加上当月天数，按 7 格一行向上取整 */
	public static int hangNum(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK counts from SUNDAY = 1, so a month that starts on a Sunday has 0 blank
		// cells.
		int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// This is ceiling division by 7. For example, a 31-day month whose 1st is a Saturday has 6
		// blanks and needs (6 + 31 + 6) / 7 = 6 rows.
		return (blank + days + 6) / 7;
	}

	/** 课表请求的起始日期：该月 1 号，"yyyy-MM-dd" */
	public static String kbStartTime(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** 课表请求的截止日期：该月最后一天，"yyyy-MM-dd" */
	public static String kbEndTime(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}

/*
 * Turns times into minute-precision display strings in the default time zone: TimeToStr reparses a
 * string that has seconds, and transString formats epoch milliseconds.
 */
package com.bralevo.shop.mobile.classroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示格式
 */
public class DateUtils {

	/** "yyyy-MM-dd HH:mm:ss" 去掉秒，显示为 "yyyy-MM-dd HH:mm"；格式不对时原样返回 */
	public static String TimeToStr(String time) {
		try {
			// parse reads from the start of the string and ignores any text after the seconds.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/** 毫秒时间戳转成 "yyyy-MM-dd HH:mm" */
	public static String transString(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}

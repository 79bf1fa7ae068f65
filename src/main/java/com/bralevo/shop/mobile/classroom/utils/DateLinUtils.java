package com.bralevo.shop.mobile.classroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期比较
 */
public class DateLinUtils {

	/**
	 * 两个 "yyyy-MM-dd" 日期（月、日可不补零，后面带时间也只看日期），date1 早于 date2 时为 true；
	 * 同一天或任一个解析不了时为 false（null 会抛出）
	 */
	public static boolean date1BeforeDate2(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return sdf.parse(date1).before(sdf.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
}

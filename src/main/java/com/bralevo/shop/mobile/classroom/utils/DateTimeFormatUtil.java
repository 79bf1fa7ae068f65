/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default time zone.
 */
package com.bralevo.shop.mobile.classroom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeFormatUtil {

    /** 毫秒时间按默认格式 yyyy-MM-dd 显示 */
    public static String getDefault(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}

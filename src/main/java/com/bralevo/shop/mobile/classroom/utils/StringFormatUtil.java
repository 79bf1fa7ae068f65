/*
 * Formats doubles for display through a BigDecimal built from the shortest decimal string of the
 * value, which avoids binary rounding noise.
 */
package com.bralevo.shop.mobile.classroom.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字显示格式
 */
public class StringFormatUtil {

	/** 金额保留两位小数，如 12.5 显示为 "12.50" */
	public static String moneyToStr(double money) {
		// For example, 2.675 stays 2.675 as text and rounds half up to 2.68.
		return new BigDecimal(String.valueOf(money)).setScale(2,
				RoundingMode.HALF_UP).toPlainString();
	}

	/** 去掉多余的小数位，如 3.0 显示为 "3"，2.5 显示为 "2.5" */
	public static String keciToStr(double num) {
		BigDecimal value = new BigDecimal(String.valueOf(num)).stripTrailingZeros();
		if (value.signum() == 0) {
			return "0";
		}
		return value.toPlainString();
	}
}

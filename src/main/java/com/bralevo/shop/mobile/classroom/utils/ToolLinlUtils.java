/*
 * Shows short toasts and checks ID card numbers. For the 18-character form it checks the last
 * character against the weight table and the check-code table.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 杂项工具（原 utils 与 wallet utils 两处的 ToolLinlUtils 合一）
 */
public class ToolLinlUtils {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
			7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK_CODES = { '1', '0', 'X', '9', '8',
			'7', '6', '5', '4', '3', '2' };

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 身份证号是否合法：15 位数字；或 17 位数字加校验位（GB 11643 加权求和模 11，X 不分大小写）
	 */
	public static boolean personIdValidation(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("^\\d{15}$")) {
			return true;
		}
		if (!id.matches("^\\d{17}[0-9Xx]$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The weighted sum modulo 11 indexes ID_CHECK_CODES. For example, a remainder of 2
		// requires X as the last character.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
	}
}

package com.bralevo.shop.mobile.classroom.utils;

import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具：判空、格式校验、状态码转文字
 */
public class StringUtils {

	/**
	 * null, "" and the text "null" count as empty: org.json's optString gives "null" for a JSON
	 * null.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/** 密码只由字母和数字组成 */
	public static boolean ispwd(String pwd) {
		return pwd != null && pwd.matches("^[A-Za-z0-9]+$");
	}

	/** 密码必须同时含有字母和数字 */
	public static boolean pswContainsString(String pwd) {
		return pwd != null && pwd.matches(".*[A-Za-z].*") && pwd.matches(".*[0-9].*");
	}

	/** 金额：空，或整数/最多两位小数，如 "12"、"12.5"、"0.01" */
	public static boolean isFigure(String str) {
		return str != null && str.matches("^([0-9]+(\\.[0-9]{1,2})?)?$");
	}

	/** 学科标题：只允许汉字、字母和数字 */
	public static boolean isLegal(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
	}

	/** 18 位身份证号：17 位数字加一位数字或 X */
	public static boolean matchesIDCardE(String number) {
		return number != null && number.matches("^\\d{17}[0-9Xx]$");
	}

	/** 15 位身份证号：15 位数字 */
	public static boolean matchesIDCardF(String number) {
		return number != null && number.matches("^\\d{15}$");
	}

	/** 是否是直辖市（北京、上海、天津、重庆），有无"市"字均可 */
	public static boolean isZhixs(String name) {
		if (name == null) {
			return false;
		}
		String n = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
		return "北京".equals(n) || "上海".equals(n) || "天津".equals(n) || "重庆".equals(n);
	}

	/** 是否含有表情符号 */
	public static boolean containsEmoji(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (isEmojiCharacter(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Surrogate halves (everything outside the BMP, where most emoji live), the symbol and
	 * dingbat blocks, and the variation selector / zero-width joiner that emoji sequences use.
	 */
	private static boolean isEmojiCharacter(char c) {
		return Character.isSurrogate(c)
				|| (c >= 0x2190 && c <= 0x21FF)
				|| (c >= 0x2300 && c <= 0x23FF)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF)
				|| c == 0x200D || c == 0xFE0F || c == 0x20E3;
	}

	/** 把光标移到输入框文字末尾（文字已由调用者设置） */
	public static void setSelectionEnd(String str, EditText editText) {
		if (!isEmpty(str)) {
			editText.setSelection(editText.getText().length());
		}
	}

	/** 日期转成 "yyyy.MM.dd"，null 转成 "" */
	public static String ConverToString(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy.MM.dd").format(date);
	}

	/** 认证状态：0 未认证，1 已认证，2 审核中，3 认证失败 */
	public static String Renzheng(String state) {
		if ("1".equals(state)) {
			return "已认证";
		} else if ("2".equals(state)) {
			return "审核中";
		} else if ("3".equals(state)) {
			return "认证失败";
		}
		return "未认证";
	}

	/** 预报名状态：0 未处理，1 已预报，2 已预约，3 已约课 */
	public static String baoMing(String state) {
		if ("0".equals(state)) {
			return "未处理";
		} else if ("1".equals(state)) {
			return "已预报";
		} else if ("2".equals(state)) {
			return "已预约";
		} else if ("3".equals(state)) {
			return "已约课";
		}
		return "";
	}

	/** 账单类型：1 充值，2 提现，3 课程收入，4 退款，其余为交易 */
	public static String ZhangDan(String type) {
		if ("1".equals(type)) {
			return "充值";
		} else if ("2".equals(type)) {
			return "提现";
		} else if ("3".equals(type)) {
			return "课程收入";
		} else if ("4".equals(type)) {
			return "退款";
		}
		return "交易";
	}

	/** 账单状态：0 处理中，1 成功，2 失败 */
	public static String ZhangDanState(String state) {
		if ("1".equals(state)) {
			return "成功";
		} else if ("2".equals(state)) {
			return "失败";
		}
		return "处理中";
	}
}

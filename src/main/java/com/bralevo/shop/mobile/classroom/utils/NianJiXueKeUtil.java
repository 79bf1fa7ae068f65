package com.bralevo.shop.mobile.classroom.utils;

/**
 * 学段、学科的编号转名称: 学段 1 小学, 2 初中, 3 高中; 学科 1 语文 ... 9 地理. An unknown number gives "".
 */
public class NianJiXueKeUtil {

	private static final String[] XUE_DUAN = {"小学", "初中", "高中"};
	private static final String[] XUE_KE = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "政治", "地理"};

	public static String xueDuan(int xueDuan) {
		return name(XUE_DUAN, xueDuan);
	}

	public static String xueKe(int xueKe) {
		return name(XUE_KE, xueKe);
	}

	private static String name(String[] names, int number) {
		return number >= 1 && number <= names.length ? names[number - 1] : "";
	}
}

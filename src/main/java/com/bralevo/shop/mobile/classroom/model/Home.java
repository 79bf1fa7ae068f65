/*
 * Groups two click counts, kept as private strings, in one object.
 */
package com.bralevo.shop.mobile.classroom.model;

public class Home {
	/**
	 * 今日点击量
	 */
	private String clickToday;
	/**
	 * 总点击量
	 */
	private String clickALL;
}

/*
 * Holds one slot flag as text, so compare it with equals against "1" or "0".
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 授课时段的一格：一天的上午、下午或晚上是否授课，state "1" 授课，"0" 不授课。
 */
public class DrivingTime {
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

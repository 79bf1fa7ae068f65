/*
 * Mutable bill row whose fields are all Strings, type, state and money included, so compare codes
 * as text, e.g. "1".equals(getType()), and parse money before arithmetic.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 账单：类型（1 充值，2 提现，3 课程收入，4 退款）、时间、状态（0 处理中，1 成功，2 失败）、金额
 */
public class BillBean {

	private String type;
	private String time;
	private String state;
	private String money;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}

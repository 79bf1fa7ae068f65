/*
 * Reply holding only an int code and msg, both read-only after parsing.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 保存/修改教师的返回结果
 */
public class AddSuccessTeacher {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}

/*
 * Holds one teacher of a class detail as two text fields with plain accessors and no checks.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 班级详情里的一位老师：头像（七牛 key）和姓名
 */
public class ClassDetailTeacher {

	private String url;
	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

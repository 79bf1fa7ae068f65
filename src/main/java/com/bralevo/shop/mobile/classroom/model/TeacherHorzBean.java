/*
 * Holds one teacher avatar key with a plain accessor pair.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 微店教师头像：图片地址（七牛 key）
 */
public class TeacherHorzBean {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

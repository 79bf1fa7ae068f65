/*
 * Holds one teacher photo key with a plain accessor pair.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 微店教师照片：图片地址（七牛 key）
 */
public class MicroTeacherBean {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

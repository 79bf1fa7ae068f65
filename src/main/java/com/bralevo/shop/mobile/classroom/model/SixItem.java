package com.bralevo.shop.mobile.classroom.model;

import java.io.Serializable;

/**
 * 老师详情的一张照片（七牛 key）；整张列表放在 Fragment 参数 "list" 里传递
 */
public class SixItem implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

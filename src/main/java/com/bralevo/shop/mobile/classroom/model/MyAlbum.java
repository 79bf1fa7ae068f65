/*
 * Holds one album photo as an id and a path, both plain text.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 相册（校区风采）里的一张照片：id 和图片路径 url
 */
public class MyAlbum {
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

package com.bralevo.shop.mobile.classroom.model;

/**
 * 可选的授课老师 (organization/myTeacher); state "1" 表示选中
 */
public class MyTeachers {

	private String id, name, url, state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

/*
 * Holds one pre-registration row as text fields with plain accessors, and state keeps its code as
 * a string.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 预报名 (course/studentList): one sign-up of a student, with its state (0 未处理, 1 已预报,
 * 2 已预约, 3 已约课).
 */
public class RegisterManage {

	private String id;
	private String name;
	private String state;
	/**
	 * Stored as received, with no format check.
	 */
	private String cellphone;
	private String createTime;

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

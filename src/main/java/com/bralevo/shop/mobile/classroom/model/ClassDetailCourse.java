/*
 * Holds one course of a class detail as text fields with plain accessors. Nothing is parsed or
 * checked, and each getter returns null until its setter has run.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 班级详情里的一门课程：封面（七牛 key）、名称、年级、类别、价格、结束时间
 */
public class ClassDetailCourse {

	/**
	 * A String, so compare ids with equals rather than ==.
	 */
	private String id;
	private String time;
	private String name;
	private String url;
	/**
	 * Kept as received text. Any number format or currency sign is added where it is shown.
	 */
	private String price;
	private String section;
	private String grade;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}

/*
 * Holds one course in a subject's detail list as text fields with plain accessors. Nothing is
 * parsed or checked.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 学科详情列表中的一门课程：状态（1 已上架）、名称、价格、封面、订购数量、创建时间。
 */
public class XuekeDetail {

	private String id;
	private String name;
	/**
	 * Compared as text, where "1" means listed per the class note.
	 */
	private String state;
	private String price;
	private String url;
	/**
	 * Order count kept as text, so parse it before summing or sorting.
	 */
	private String nums;
	private String time;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

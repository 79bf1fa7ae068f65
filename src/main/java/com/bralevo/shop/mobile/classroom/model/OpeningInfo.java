/*
 * Holds one course row of course management as text fields with plain accessors. Status, times,
 * price and sign-up count are not parsed, so readers compare or convert them themselves.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 课程列表的一行（课程管理）：状态（1 已上架，0 未上架）、起止时间、名称、价格、封面、报名人数、创建日期、学段学科。
 */
public class OpeningInfo {

	private String id;
	private String name;
	/**
	 * Compared as text, with "1" for listed and "0" for not listed per the class note, and null
	 * until set.
	 */
	private String state;
	private String starttime;
	private String endtime;
	private String price;
	private String url;
	private String nums;
	/**
	 * Holds the creation date per the class note, despite its name.
	 */
	private String data;
	/**
	 * Holds the section and subject names as one string, kept as received.
	 */
	private String secsubNames;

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

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getSecsubNames() {
		return secsubNames;
	}

	public void setSecsubNames(String secsubNames) {
		this.secsubNames = secsubNames;
	}

}

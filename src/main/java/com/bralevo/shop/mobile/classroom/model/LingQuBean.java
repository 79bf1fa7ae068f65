package com.bralevo.shop.mobile.classroom.model;

/**
 * 领取记录: one claim of a voucher (the parent's avatar and name, the claim date, the voucher code).
 */
public class LingQuBean {

	private String url;// 头像
	private String name;// 领取人
	private String time;// 领取时间
	private String code;// 优惠码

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}

/*
 * Holds one voucher offered at payment, using camel-case startTime and endTime. It has no
 * usage-note field, unlike MyDaiJinJuanBean.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 可选的代金券 (parent side, when paying): one usable voucher of the parent.
 */
public class MyDjjBean {

	private String id;
	private String name;// 主题
	private String price;// 金额
	private String url;// 图片
	/**
	 * Validity bounds are kept as text, and nothing checks their order.
	 */
	private String startTime;
	private String endTime;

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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}

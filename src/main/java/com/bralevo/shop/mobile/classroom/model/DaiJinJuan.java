/*
 * Holds one voucher as text fields with plain accessors. Amount and validity bounds are stored as
 * received, without parsing or checks.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 代金券: one voucher of the school (id, theme name, use explain, money, image key, validity period).
 */
public class DaiJinJuan {

	private String id;
	private String name;// 代金券主题
	private String info;// 使用说明
	private String price;// 金额
	private String url;// 图片
	/**
	 * starttime and endtime are lower-case and differ from the camel-case names in MyDjjBean, so
	 * copying between them needs hand mapping.
	 */
	private String starttime;
	private String endtime;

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

}

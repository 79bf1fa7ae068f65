package com.bralevo.shop.mobile.classroom.model;

/**
 * 我的代金券 (parent side): one voucher of the parent, with whether it is used and whether it is out of date ("0"/"1").
 */
public class MyDaiJinJuanBean {

	private String id;
	private String name;// 主题
	private String explain;// 使用说明
	private String price;// 金额
	private String url;// 图片
	private String starttime;
	private String endtime;
	private String state;// 是否已使用 is_use
	private String timeOut;// 是否已过期 is_timeout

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

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

}

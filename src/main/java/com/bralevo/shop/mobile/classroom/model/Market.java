/*
 * Holds one marketing service row as text fields with plain accessors. The codes in type and
 * serviceState are kept as strings, so readers compare text values. Nothing here checks price
 * against price2.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 营销服务套餐（列表的一行）：price 原价, price2 现价; type 1 套餐, 其他 自定义; serviceState 0 未推广, 1 推广完成, 2 审核中, 其他 审核通过.
 */
public class Market {

	private String id;
	private String name;
	private String image;
	private String price;
	private String price2;
	private String content;
	private String begintime;
	private String endtime;
	private String rule;
	private String parentNum;
	/**
	 * Spelled creatTime here, while CopyOfAllServicelist uses create_time, tuiguanNum and title
	 * for the matching values. Copying between the two must map each field by hand.
	 */
	private String creatTime;
	private String type;
	/**
	 * Text, like the counts in parentNum, so it must be parsed before doing arithmetic.
	 */
	private String tuiguangNum;
	private String serviceState;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getParentNum() {
		return parentNum;
	}

	public void setParentNum(String parentNum) {
		this.parentNum = parentNum;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTuiguangNum() {
		return tuiguangNum;
	}

	public void setTuiguangNum(String tuiguangNum) {
		this.tuiguangNum = tuiguangNum;
	}

	public String getServiceState() {
		return serviceState;
	}

	public void setServiceState(String serviceState) {
		this.serviceState = serviceState;
	}
}

/*
 * A plain mutable voucher: the money and its threshold are strings, while the validity bounds are
 * Date objects. Each instance field has a getter and a setter.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 代金券 shown by VouchersDetailActivity: amount, the least order it applies to, the course it is limited to, validity.
 */
public class VoucherBean implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after compatible field changes; altering it
	 * makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String money;
	private String enoughMoney;// 满多少可用
	private String course;// 限定课程
	/**
	 * The setters store the given Date reference, so later changes to that Date object show
	 * through this bean.
	 */
	private Date validityStartDate;
	private Date validityEndDate;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getEnoughMoney() {
		return enoughMoney;
	}

	public void setEnoughMoney(String enoughMoney) {
		this.enoughMoney = enoughMoney;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public Date getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(Date validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public Date getValidityEndDate() {
		return validityEndDate;
	}

	public void setValidityEndDate(Date validityEndDate) {
		this.validityEndDate = validityEndDate;
	}

}

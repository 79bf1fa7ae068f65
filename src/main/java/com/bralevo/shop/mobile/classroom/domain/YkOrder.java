/*
 * Each order entry exposes its course, parent, money and creation time as strings. The id field
 * and the outer msg have no getter, so they are not read through this class.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 影课订单 (organization2_1_0/primecourseOrder): one page of the school's prime-course orders.
 */
public class YkOrder {

	private int code;
	private String msg;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String id;
		private String courseName;
		private String parentName;
		private String money;
		private String createTime;

		public String getCourseName() {
			return courseName;
		}

		public String getParentName() {
			return parentName;
		}

		public String getMoney() {
			return money;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}

/*
 * Read-only holder for one distribution bill reply, nested as data.course: a list of course rows
 * with agent, course name, price and the agent's share. Price and share are strings, so convert
 * them before summing.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 分销明细 (getShareBillDetail): the courses of one distribution bill.
 */
public class BillDetail {

	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<CourseBean> course;

		public List<CourseBean> getCourse() {
			return course;
		}

		public static class CourseBean {

			/** 经纪人 */
			private String aName;
			private String courseName;
			private String price;
			/** 经纪人所得 */
			private String primeShare;

			public String getAName() {
				return aName;
			}

			public String getCourseName() {
				return courseName;
			}

			public String getPrice() {
				return price;
			}

			public String getPrimeShare() {
				return primeShare;
			}
		}
	}
}

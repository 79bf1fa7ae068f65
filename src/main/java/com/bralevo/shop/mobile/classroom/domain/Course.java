/*
 * Holds a page of courses from the server: code and msg wrap data, and each course lists the
 * teaching points it is assigned to. Only a course's state can be changed after parsing.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 机构课程 (courseList): one page of the school's courses. A DataBean travels in intents
 * ("dataBean"), so it and its teaching points are Serializable.
 */
public class Course {

	private int code;
	private String msg;
	/**
	 * Stays null if nothing sets it, so check it before looping.
	 */
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Writing a DataBean also writes every OrglistBean in orglist, so that nested class must be
	 * Serializable too, or writing fails with NotSerializableException.
	 */
	public static class DataBean implements Serializable {

		private String id;
		private String name;
		private String image;
		/** 价格, whole yuan */
		private int price;
		/** 定金 */
		private int deposit;
		/** 优惠 */
		private String disCount;
		private String sectionText;
		private String gradeText;
		private String startTime;
		private String endTime;
		/** 课次 / 已报名人数 */
		private int rNum;
		/** 1 发布中, 0 已下架 */
		private int state;
		/** 指派的教学点 */
		private List<OrglistBean> orglist;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImage() {
			return image;
		}

		public int getPrice() {
			return price;
		}

		public int getDeposit() {
			return deposit;
		}

		public String getDisCount() {
			return disCount;
		}

		public String getSectionText() {
			return sectionText;
		}

		public String getGradeText() {
			return gradeText;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getRNum() {
			return rNum;
		}

		public int getState() {
			return state;
		}

		/**
		 * The only setter here; it lets the client switch a course between 1 and 0 after parsing.
		 */
		public void setState(int state) {
			this.state = state;
		}

		public List<OrglistBean> getOrglist() {
			return orglist;
		}

		/**
		 * Each teaching point keeps its own disCount and regNum, apart from the course's.
		 */
		public static class OrglistBean implements Serializable {

			private String id;
			private String name;
			private String disCount;
			private int regNum;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getDisCount() {
				return disCount;
			}

			public int getRegNum() {
				return regNum;
			}
		}
	}
}

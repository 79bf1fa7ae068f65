/*
 * Wraps the pay detail of one course order: data holds the buyer, teacher and room, the lesson
 * counts and the money. Only data has a getter; code and msg are kept but not exposed.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 课收详情 (organization/coursePayDetail): one order of a course and what it brought in.
 */
public class CoursePayDetail {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String courseName;
		/** 报读人 */
		private String buyPerson;
		private String phone;
		private String teacherName;
		private String teacherRoom;
		/** 已上课次 */
		private int used;
		/** 总课次 */
		private int courseTimes;
		/** 实收 */
		private String actualPayment;
		/** 课收 */
		private String pay;
		private String startTime;
		private String endTime;

		public String getCourseName() {
			return courseName;
		}

		public String getBuyPerson() {
			return buyPerson;
		}

		public String getPhone() {
			return phone;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public String getTeacherRoom() {
			return teacherRoom;
		}

		/**
		 * used and courseTimes are separate ints and nothing here computes what remains, so a
		 * reader subtracts: 20 total minus 8 used leaves 12.
		 */
		public int getUsed() {
			return used;
		}

		public int getCourseTimes() {
			return courseTimes;
		}

		/**
		 * Money comes back as text, not a number, so parse it before any sum.
		 */
		public String getActualPayment() {
			return actualPayment;
		}

		public String getPay() {
			return pay;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}
}

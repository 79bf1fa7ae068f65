/*
 * Parses an order's class schedule: teacher, room, date range, lesson counts and the list of
 * lesson times.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 排课计划 of an order (public/getOrderClassTime).
 */
public class OrderClassTime {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String teacherName;
		/** 教室 */
		private String teacherRoom;
		private String startTime;
		private String endTime;
		/** 课次 */
		private int nums;
		/** 已上课次 */
		private int useNums;
		/** 上课时间, one entry a lesson */
		private List<String> times;

		public String getTeacherName() {
			return teacherName;
		}

		public String getTeacherRoom() {
			return teacherRoom;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		/**
		 * nums and useNums are independent ints; nothing here checks that useNums is at most nums,
		 * or that times holds nums entries.
		 */
		public int getNums() {
			return nums;
		}

		public int getUseNums() {
			return useNums;
		}

		/**
		 * Times are plain strings, kept in list order.
		 */
		public List<String> getTimes() {
			return times;
		}
	}
}

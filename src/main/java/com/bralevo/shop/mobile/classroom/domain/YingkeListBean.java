/*
 * Each entry keeps its times and picture as strings and only the enrolment count as an int, which
 * reads 0 when absent.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 影课列表 (historyPrimeCourse): code, msg and data, one entry a prime course.
 */
public class YingkeListBean {

	private int code;
	private String msg;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String courseName;
		private String picture;
		/**
		 * Start and end times stay strings as received; nothing here parses or orders them.
		 */
		private String startTime;
		private String endTime;
		/** 报名人数 */
		private int rNums;

		public String getCourseName() {
			return courseName;
		}

		public String getPicture() {
			return picture;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getrNums() {
			return rNums;
		}
	}
}

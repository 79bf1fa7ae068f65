/*
 * Holds one market response: a status code, a message and a list of DataBean courses. The outer
 * class has no getters; each DataBean exposes its id, name, picture, school, counts and prices
 * through plain accessors.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 影课市场: the prime courses on the market, one DataBean a course.
 */
public class ShichangListBean {

	private int code;
	private String msg;
	private List<DataBean> data;

	public static class DataBean {

		private String classId;
		private String courseName;
		private String picture;
		/** 来源 (school name) */
		private String cName;
		/** 报名人数 */
		private int rNums;
		/** 开课课堂数 */
		private int opNums;
		/**
		 * Both prices stay strings, so any comparison or sum has to parse them first.
		 */
		private String groupTicketPrice;
		private String seasonTicketPrice;
		private String startTime;

		public String getClassId() {
			return classId;
		}

		public String getCourseName() {
			return courseName;
		}

		public String getPicture() {
			return picture;
		}

		public String getcName() {
			return cName;
		}

		public int getrNums() {
			return rNums;
		}

		public int getOpNums() {
			return opNums;
		}

		public String getGroupTicketPrice() {
			return groupTicketPrice;
		}

		public String getSeasonTicketPrice() {
			return seasonTicketPrice;
		}

		public String getStartTime() {
			return startTime;
		}
	}
}

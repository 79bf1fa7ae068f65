package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 预报名客户 (registrationList): the school's registrations for its courses, each with its
 * follow-up state (0 未联系, 1 有意向, 2 无意向, 3 试听, 4 入学) and its follow-up records, newest
 * first.
 */
public class Customerdetail {

	/** 0 成功 */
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
		private String id;
		private String name;
		private String cellphone;
		private String courseName;
		private int state;
		private List<RecordBean> record;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCellphone() {
			return cellphone;
		}

		public String getCourseName() {
			return courseName;
		}

		public int getState() {
			return state;
		}

		public List<RecordBean> getRecord() {
			return record;
		}

		public static class RecordBean {
			/** yyyy-MM-dd HH:mm */
			private String createTime;
			private String content;

			public String getCreateTime() {
				return createTime;
			}

			public String getContent() {
				return content;
			}
		}
	}
}

package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 学科 (getSubject): data lists the subjects. A picked DataBean goes back to the caller in an
 * intent, so it is Serializable.
 */
public class Subject {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {

		private String id;
		private String name;
		/** Not sent by the server: 1 marks a chosen subject. */
		private int state;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}

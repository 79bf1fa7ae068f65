package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 年级 (getGrade): data lists the grades of one section. Picked DataBeans go back to the caller
 * in an intent, so they are Serializable.
 */
public class Grade {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {

		private String id;
		private String textValue;
		/** Not sent by the server: 1 marks a chosen grade. */
		private int state;

		public String getTextValue() {
			return textValue;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
